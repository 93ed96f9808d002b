/*
 * Taps More apps on the menu and checks that the link reaches the host while the menu stays shown,
 * then makes the host's platform request fail and checks the error alert and its 2000 ms timeout
 * before the menu returns.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.ui.Message;

public class MoreAppsTest {

    private final StringBuffer messages = new StringBuffer();

    @Test
    public void storeLinkGoesToTheHostAndAFailureShowsAnAlert() throws Exception {
        MenuCanvas menu = Phone.start();
        // Collects the text of every message the host posts, so the link can be found in it.
        Message.addListener((level, title, text, throwable) -> messages.append(text));
        Phone.tap(215, 50); // more apps
        Phone.waitUntil("the host's message", () -> messages.indexOf("http://apps.example/wap/index.aspx") >= 0);
        assertEquals(menu, Phone.current());

        MicroEmulator host = MIDletBridge.getMicroEmulator();
        // The host now fails every platform request.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
                    if (method.getName().equals("platformRequest")) {
                        throw new ConnectionNotFoundException();
                    }
                    // Every call other than platformRequest passes through to the saved host.
                    return method.invoke(host, args);
                }));
        Phone.tap(215, 50);
        Alert alert = Phone.waitFor(Alert.class);
        assertEquals("Error Found", alert.getTitle());
        assertEquals(2000, alert.getTimeout());
        long shown = System.currentTimeMillis();
        Phone.waitFor(MenuCanvas.class);
        // The 1.5 s bound leaves timing slack below the alert's 2000 ms timeout.
        assertTrue(System.currentTimeMillis() - shown >= 1500);
    }
}
