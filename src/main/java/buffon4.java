/*
 * Simulates Buffon's needle experiment in an AWT applet that can also run on its own through main.
 * init reads n, c and lsa, builds a drawing canvas, and builds a control panel that holds a
 * reference to that same canvas. The canvas draws vertical green lines a apart and drops n needles
 * of length lsa times a at random places. It counts the needles that cross a line and shows the
 * running estimate 2 n l / (a p). Pressing Ok copies the edited values into the canvas fields and
 * sets its retrace flag, so the next paint starts a new run.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;

public class buffon4 extends Applet  {
	static final long serialVersionUID = 180210L; 
	controles C;
    dessin D;

    /**
     * Returns the applet parameter as an int, or vd when it is absent or not a number;
     * Integer.parseInt(null) throws NumberFormatException, and NullPointerException is caught as
     * well.
     */
    private int gparmi(String ch, int vd) {
      int v;
      try {
        v = Integer.parseInt(getParameter(ch));
      } catch (NumberFormatException | NullPointerException e) {
        v = vd;
      }
      return v;
    }

    /**
     * Same fallback for doubles; Double.parseDouble(null) throws NullPointerException, which is
     * why that exception is caught.
     */
    private double gparmd(String ch, double d) {
      double v;
      try {
        v = Double.parseDouble(getParameter(ch));
      } catch (NumberFormatException | NullPointerException e) {
        v = d;
      }
      return v;
    }

    public void init() {
        setLayout(new BorderLayout());
        int n     = gparmi("n",   10);
        int c     = gparmi("c",   4);
        double lsa = gparmd("lsa", 0.5);
        // The canvas is created first because the control panel reads its n and lsa to fill its
        // fields.
        D = new dessin(n, c, lsa);
        C = new controles(D);
        add(C, "North");
        add(D, "Center");
    }

 	public void destroy() {
		remove(D);
		remove(C);
    }

    public String getAppletInfo() {
        return "buffon4 par mno";
    }

    protected class dessin extends Canvas {
    	static final long serialVersionUID = 180210L; 
        Image img;
        Graphics g;
        /**
         * Geometry cached by paint: a is the even line spacing, as2 half of it, wsa the number of
         * columns, p the crossing count and nlsa the integer part of lsa.
         */
        int n, c, w, h, a, wm1, wm2, hm1, as2, p, wsa, nlsa;
        boolean retrace, modeplus;
        /**
         * ls2 is half the needle length in pixels, and hm20m2ls2 is the vertical range left for
         * needle centres below the 20-pixel header.
         */
        double ls2, hm20m2ls2, lsa;
        int    xA, yA, xB, yB;
        Random rnd;

        public dessin(int n, int c, double lsa) {
            this.n = n; this.c = c; this.lsa = lsa;
            rnd = new Random();
            setFont(new Font("Arial", Font.PLAIN, 10));
        }

        /**
         * Drops needle number i, counts it in p if it crosses a green line, draws it, and
         * refreshes the header with the running estimate.
         */
        private void alea(int i) {
        	double r, x, y, theta, dx, dy;
            // r is the distance from the needle centre to the nearest line, uniform over half a
            // spacing.
            r  = rnd.nextDouble() * as2;
            // Keeps both needle ends between the header and the bottom edge.
            y  = 20 + (rnd.nextDouble() * hm20m2ls2) + ls2; 
            theta = rnd.nextDouble() * Math.PI;
            // dx is half the needle's horizontal extent, so a line is crossed when its distance
            // from the centre is at most dx.
            dx = ls2 * Math.sin(theta);
            x  = r;
            // compte les lignes coupees par l'aiguille
            for (int k = 0; k <= nlsa; k++) {
            	if (x <= dx) p++;
            	x = (k % 2) == 0 ? x + a - r - r : x + r + r;
            }
            // Half the time the centre is mirrored to the other side of the line, then placed in a
            // random column, so the drawn needle keeps the distance r used in the count.
            if (rnd.nextDouble() > 0.5) r = a - r;
            x = r + (int) (rnd.nextDouble() * wsa) * a;
            g.setColor(Color.blue);
            dy = ls2 * Math.cos(theta);
            // The endpoints lie ±dx and ±dy from the centre, giving a needle of length 2·ls2.
            xA = (int) (x + dx); yA = (int) (y + dy);
            xB = (int) (x - dx); yB = (int) (y - dy);
            g.drawLine(xA, yA, xB, yB);
            g.setColor(Color.white);
            // Clears the header strip before the new counts are written.
            g.fillRect(1, 1, wm2, 20);
            g.setColor(Color.black);
            // Until the first crossing p is 0, so the double division shows Infinity or NaN
            // rather than throwing.
            g.drawString("n = " + Integer.toString(i) +
              		 "; p = " + Integer.toString(p) + 
              		 "; (2 n l) / (a p) = " + Double.toString(2.0*lsa*i/p), 10, 15);
        }

        /**
         * Skips the default clear in update to avoid flicker, since paint covers the whole area
         * with the image.
         */
        public void update(Graphics g) {
            paint(g);
        }

        public void paint(Graphics g2g) {
        	int i;
            // The off-screen image and its geometry are rebuilt only on the first paint or after a
            // resize, and either case forces a new run.
            if ((img == null) || (w != getSize().width) || (h != getSize().height)) {
                w = getSize().width; h = getSize().height; wm1 = w - 1; wm2 = w - 2; hm1 = h - 1;
                img = createImage(w, h);
                g = img.getGraphics();
                // a is rounded down to an even number so as2 is exact; for example, w = 330 and c
                // = 4 give 82, then as2 = 41, a = 82 and wsa = 4.
                a = w / c; as2 = a / 2; a = as2 * 2;
                ls2 = as2 * lsa; wsa = w / a;
                hm20m2ls2 = h - 20 - (2*ls2);
                retrace = true;
            }
            if (retrace) {
                retrace = false;
                // Recomputed here because Ok may have changed lsa without a resize.
                ls2 = as2 * lsa;
                nlsa = (int) lsa; 
                hm20m2ls2 = h - 20 - (2*ls2);          
                g.setColor(Color.white);
                g.fillRect(0, 0, wm1, hm1);
                g.setColor(Color.green);
                for (i = 0; i < w; i = i + a) g.drawLine(i, 0, i, hm1);
                g.setColor(Color.black);
                g.drawRect(0, 0, wm1, hm1);
                // Each run restarts the count; with n = 0 only the lines and the border are drawn.
                p = 0;
                for (i = 1; i <= n; i++) {
                    alea(i);
                    // Copies the image to the screen after every needle, so the needles appear one
                    // at a time.
                    g2g.drawImage(img, 0, 0, this);
                }
            }
            g2g.drawImage(img, 0, 0, this);
        }
    }

    protected class controles extends Panel implements ActionListener {
    	static final long serialVersionUID = 180210L; 
        dessin D;
        TextField tn, tlsa;
        Button ok;

        /**
         * Adds a label and an int field in FlowLayout order and returns the field.
         */
        private TextField ajouttf(Font f, String lb, int vlu) {
        	TextField tf;
        	Label lab;
            add(lab = new Label(lb));
            lab.setBackground(Color.lightGray);
            lab.setFont(f);
            add(tf = new TextField(Integer.toString(vlu), 5));
            tf.setFont(f);
            return tf;
        }

        private TextField ajouttfd(Font f, String lb, double vlud) {
        	TextField tf;
        	Label lab;
            add(lab = new Label(lb));
            lab.setBackground(Color.lightGray);
            lab.setFont(f);
            add(tf = new TextField((new Double(vlud)).toString(), 5));
            tf.setFont(f);
            return tf;
        }

        public controles(dessin dr) {
            D = dr;
            setLayout(new FlowLayout());
            setBackground(Color.lightGray);
            Font f = new Font("Arial", Font.PLAIN, 10);
            tlsa = ajouttfd(f, "l =", dr.lsa);
            dr.nlsa = (int) dr.lsa;
            // The labels read in order "l = … x a ; n = …", giving the needle length in units of
            // the spacing.
            tn  = ajouttf(f, "x a ;  n =", dr.n);
            add(ok = new Button("Ok"));
            ok.addActionListener(this);
        }

        /**
         * Keeps vdf when the text is not a number and raises negative values to 0.
         */
        private int maj(TextField tf, int vdf) {
        	int vlu;
            try {
                vlu = Integer.parseInt(tf.getText());
            } catch (NumberFormatException e) {
                vlu = vdf;
            }
            if (vlu < 0) vlu = 0;
            return vlu;
        }

        /**
         * Keeps vdf for bad text, negative numbers or NaN, since NaN fails the comparison.
         */
        private double majd(TextField tf, double vdf) {
        	double vlud;
            vlud = vdf;
            try {
                vlud = new Double(tf.getText());
            } catch (NumberFormatException e) {}
            if (vlud >= 0)
              return vlud;
            else
              return vdf;
        }

        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == ok) {
                D.n = maj(tn, D.n);
                D.lsa = majd(tlsa, D.lsa);
                // Writes the normalized values back, so the fields show the values actually used.
                tn.setText(Integer.toString(D.n));
                tlsa.setText(Double.toString(D.lsa));
                // paint, not this handler, recomputes ls2 and nlsa and reruns the simulation.
                D.retrace = true;
                D.repaint();
            }
        }
    }

    /**
     * Runs the applet in a 340 by 380 Frame, calling init and start directly; closing the window
     * exits the JVM.
     */
    public static void main(String[] args) {
    	buffon4 lbuffon;
    	int largeur, hauteur;
        largeur = 340; hauteur = 380;
        lbuffon = new buffon4();
        lbuffon.init();
        lbuffon.start();
        Frame frame = new Frame("buffon4");
        frame.addWindowListener(new fermer());
        frame.add(lbuffon);
        frame.setSize(largeur, hauteur);
        frame.setVisible(true);
    }

    protected static final class fermer extends WindowAdapter {
       public void windowClosing(WindowEvent e) { System.exit(0); } // fermeture physique fenetre.
    }   
}
