/*
 * Runs the whole app against WebServiceStub, which serves a data folder on a free local port. It
 * points the https redirect at that port and launches MainActivity. Once category 138 has entries,
 * it draws the screen into a bitmap and writes it as a PNG. It then prints the synced counts and
 * the file path.
 */
package ir;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import ir.Alrevo.MainActivity;
import ir.Alrevo.MainActivityTest;
import ir.zenvatro.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import webservice.WebServiceStub;

/**
 * The start (README), not part of the test run: the web-service stand-in on 127.0.0.1, the app's
 * https requests sent there, then the Application and the manifest's launcher activity as a device
 * creates them; after the start-up sync it saves the screen as a PNG and prints its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port. The port is stored in the property that
        // TestNet's handler reads on every connection.
        HttpServer server = WebServiceStub.start(0, new File("stubs/webservice/data"));
        System.setProperty("test.https.port", String.valueOf(server.getAddress().getPort()));
        TestNet.installFactory();
        MainActivity main = MainActivityTest.launch();
        DataSource data = new DataSource(main);
        TestNet.waitFor(() -> data.getCategoryList("138").size() > 0);
        // Twenty rounds of idling with 20 ms sleeps give results posted late from background
        // threads time to reach the screen before it is drawn.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View screen = main.getWindow().getDecorView();
        // The bitmap size comes from the configured 360×640 dp at xhdpi, and NATIVE graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start/main-screen.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("synced from " + server.getAddress() + ": " + data.getCategoryList("138").size()
                + " categories under 138, " + data.getFoods("140").size() + " questions in 140");
        System.out.println("screen saved: " + png);
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }
}
