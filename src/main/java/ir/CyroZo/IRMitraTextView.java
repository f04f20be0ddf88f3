/*
 * TextView that gets the shared font from FontIRMitraHelper in each constructor and sends every
 * non-null text through FormatHelper.toPersianNumber before storing it.
 */
package ir.CyroZo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IRMitraTextView extends TextView {

    public IRMitraTextView(Context context) {
        super(context);
        // Skipped in the layout editor preview, which then draws with the default typeface.
        if (!isInEditMode()) {
            setTypeface(FontIRMitraHelper.getInstance(context).getPersianTextTypeface());
        }
    }

    public IRMitraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(FontIRMitraHelper.getInstance(context).getPersianTextTypeface());
        }
    }

    public IRMitraTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setTypeface(FontIRMitraHelper.getInstance(context).getPersianTextTypeface());
        }
    }

    /**
     * Every setText path of TextView, including text from the layout XML, reaches this overload;
     * the text is flattened to a String, so styling spans do not survive.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null is passed through unchanged, since toString would fail on it; TextView shows it as
        // empty text.
        if (text != null) {
            String dataFormat = text.toString();
            dataFormat = FormatHelper.toPersianNumber(dataFormat);
            super.setText(dataFormat, type);
        } else
            super.setText(text, type);
    }

}
