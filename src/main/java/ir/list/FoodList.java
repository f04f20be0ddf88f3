/*
 * Carries a row as text fields only, numbers such as like, rate and count included, so callers
 * parse them when they need values. Each field starts null and changes only through its setter,
 * and nothing is checked or converted here. Several accessors have irregular names, such as
 * gettext1 and getMAdeWay, and callers must use them exactly as written.
 */
package ir.list;

/**
 * A food row: a question and answer (foods) or an entry with texts and images (amozesh_category).
 */
public class FoodList {

    private String id;
    private String title;
    /**
     * image is the first of five image names; image2 to image5 follow it in order.
     */
    private String image;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    /**
     * text1 to text5 are separate fields; nothing here ties a text to the image of the same
     * number.
     */
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private String text5;
    private String video;
    private String code;
    /**
     * like, rate and count are strings, so an empty or missing value is kept as given rather than
     * turned into zero.
     */
    private String like;
    private String rate;
    /**
     * Holds the category id as text, the same type as CategoryList's id.
     */
    private String catId;
    private String count;
    private String ingredient;
    private String madeWay;
    private String notes;
    private String time;
    private String special;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getImage5() {
        return image5;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    /**
     * The lowercase "text" in these accessor names means tools that look for getText1 will not
     * find them.
     */
    public String gettext1() {
        return text1;
    }

    public void settext1(String text1) {
        this.text1 = text1;
    }

    public String gettext2() {
        return text2;
    }

    public void settext2(String text2) {
        this.text2 = text2;
    }

    public String gettext3() {
        return text3;
    }

    public void settext3(String text3) {
        this.text3 = text3;
    }

    public String gettext4() {
        return text4;
    }

    public void settext4(String text4) {
        this.text4 = text4;
    }

    public String gettext5() {
        return text5;
    }

    public void settext5(String text5) {
        this.text5 = text5;
    }

    public String getvideo() {
        return video;
    }

    public void setvideo(String video) {
        this.video = video;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIngredient() {
        return ingredient;
    }

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }

    /**
     * Returns madeWay; its name differs in case from the matching setter, setMadeWay.
     */
    public String getMAdeWay() {
        return madeWay;
    }

    public void setMadeWay(String madeWay) {
        this.madeWay = madeWay;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpecial() {
        return special;
    }
}
