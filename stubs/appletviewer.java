// Stand-in for an applet viewer, the host that buffon4 runs in as an applet: hands it the
// parameters given as name=value arguments, then does the host's part and no more.
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;

public class appletviewer implements AppletStub {
    HashMap<String, String> parms = new HashMap<>();

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public String getParameter(String nom) { return parms.get(nom); }
    public AppletContext getAppletContext() { return null; }
    public void appletResize(int largeur, int hauteur) {}

    public static void main(String[] args) {
        appletviewer hote = new appletviewer();
        for (String arg : args) {
            int i = arg.indexOf('=');
            if (i > 0) hote.parms.put(arg.substring(0, i), arg.substring(i + 1));
        }
        buffon4 lbuffon = new buffon4();
        lbuffon.setStub(hote);
        System.out.println(lbuffon.getAppletInfo());
        lbuffon.init();
        lbuffon.start();
        Frame frame = new Frame("buffon4");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                lbuffon.stop();
                lbuffon.destroy();
                System.exit(0);
            }
        });
        frame.add(lbuffon);
        frame.setSize(340, 380);
        frame.setVisible(true);
    }
}
