/*
 * Tests the buffon4 applet from outside by reading and setting its fields D and C directly: the
 * defaults and host parameters after init, the Ok handler of C, and repaints of D that either drop
 * needles or follow a resize. Drawing steps run on the AWT event thread through invokeAndWait,
 * with the applet shown in a real Frame that fermer disposes after each test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletStub;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class buffon4Test {
    buffon4 b = new buffon4();
    Frame frame;

    @AfterEach
    void fermer() {
        if (frame != null) frame.dispose();
    }

    // Montre l'applet dans une fenetre, comme main.
    void montrer() {
        b.init();
        frame = new Frame("buffon4");
        frame.add(b);
        frame.setSize(340, 380);
        frame.setVisible(true);
    }

    // Lache n aiguilles de longueur lsa x a et rend (2 n l) / (a p).
    double estimer(int n, double lsa) throws Exception {
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively final locals; invokeAndWait returns only after the paint finishes, so e[0]
        // is set when it is read.
        double[] e = new double[1];
        EventQueue.invokeAndWait(() -> {
            b.D.n = n; b.D.lsa = lsa; b.D.retrace = true;
            b.D.paint(b.D.getGraphics());
            e[0] = 2.0 * lsa * n / b.D.p;
        });
        return e[0];
    }

    /**
     * Every call on the proxy returns the map's value for getParameter and null for any other
     * method, so only parameter lookup is served.
     */
    AppletStub hote(Map<String, String> parms) {
        return (AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AppletStub.class},
            (o, m, a) -> m.getName().equals("getParameter") ? parms.get(a[0]) : null);
    }

    void ok(String n, String lsa, int nv, double lsav) {
        b.C.tn.setText(n); b.C.tlsa.setText(lsa);
        // Cleared first so that the final assertTrue shows the Ok handler itself set retrace.
        b.D.retrace = false;
        b.C.actionPerformed(new ActionEvent(b.C.ok, ActionEvent.ACTION_PERFORMED, "Ok"));
        assertEquals(nv, b.D.n); assertEquals(lsav, b.D.lsa);
        assertEquals(Integer.toString(nv), b.C.tn.getText());
        assertEquals(Double.toString(lsav), b.C.tlsa.getText());
        assertTrue(b.D.retrace);
    }

    @Test
    void demarrage() {
        b.init();
        assertEquals(10, b.D.n); assertEquals(4, b.D.c); assertEquals(0.5, b.D.lsa);
        assertEquals("10", b.C.tn.getText()); assertEquals("0.5", b.C.tlsa.getText());
    }

    @Test
    void parametres() {
        b.setStub(hote(Map.of("n", "30", "c", "6", "lsa", "1.25")));
        b.init();
        assertEquals(30, b.D.n); assertEquals(6, b.D.c); assertEquals(1.25, b.D.lsa);
        assertEquals("30", b.C.tn.getText()); assertEquals("1.25", b.C.tlsa.getText());
        b = new buffon4();
        // Unparsable values and the absent c leave the defaults 10, 4 and 0.5.
        b.setStub(hote(Map.of("n", "x", "lsa", "y")));
        b.init();
        assertEquals(10, b.D.n); assertEquals(4, b.D.c); assertEquals(0.5, b.D.lsa);
    }

    // 5 ecarts-types pour 4000 aiguilles : 0.41 quand l = 0.5, 0.16 quand l = 1.5.
    @Test
    void estimation() throws Exception {
        montrer();
        assertEquals(Math.PI, estimer(4000, 0.5), 0.45);
        assertEquals(Math.PI, estimer(4000, 1.5), 0.45);
    }

    @Test
    void controles() {
        b.init();
        ok("250", "1.5", 250, 1.5);
        // Invalid text keeps the previous 250 and 1.5 and writes them back into both fields.
        ok("abc", "x", 250, 1.5);
        // -3 ends as n = 0, while -1 leaves lsa at 1.5.
        ok("-3", "-1", 0, 1.5);
    }

    @Test
    void redimensionnement() throws Exception {
        montrer();
        EventQueue.invokeAndWait(() -> {
            b.D.paint(b.D.getGraphics());
            b.D.setSize(500, b.D.getSize().height);
            // A negative marker, so p >= 0 afterwards shows the second paint recomputed p after
            // the width change to 500.
            b.D.p = -1;
            b.D.paint(b.D.getGraphics());
            assertEquals(500, b.D.w); assertEquals(124, b.D.a);
            assertTrue(b.D.p >= 0);
        });
    }
}
