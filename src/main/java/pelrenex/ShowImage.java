package pelrenex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

// Zeichnen der Bilder.
public class ShowImage extends Canvas{

// Bild, Ausmaße
	public Image img;
	protected int idx1, idx2, idy1, idy2; // Anzeigekoordinaten
	protected int isx1, isx2, isy1, isy2; // Bildgrösse
	protected int itsx1, itsx2, itsy1, itsy2; // sichtbarer Bildausschnitt
	private boolean blade = false; // Bild wird geladen
	
	// Bild liegt im Ganzen vor
	private boolean bfull = true;

	public boolean prot = false;              // Protokoll auf Konsole
	public int ptx, pty;                  // Mauskoordinaten
	public int sshift = 	5;

	private Image          dbImage;       // dbImage wird das "gedoppelte" Bild.
	private Graphics       dbGraphics;    // dbGraphics ist sein Graphics-Obj.

	ImageView parent		= null;

	public File tmoFile = new File("temp.jpg");
        public URL myUrl		= null;

	public ShowImage(ImageView parent){
		this.parent = parent;
	}

	// Name und Bild setzen
	public void setNewImage(URI  uri){
		blade = true;
		getImageResource(uri);

		if(bfull) initImageSize();

		ptx = idx2 / 2; pty = idy2 / 2;

	}

	public void setNewImage(String namef) {
		try {
			setNewImage(new File(namef).toURI());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setNewImage(Image image){
		img = image;
		if(bfull) initImageSize();

		repaint();

		ptx = idx2 / 2; pty = idy2 / 2;
	}

	public void setShift(int wert){
		sshift = wert;
	}

	// Bevorzugte Grösse
	public Dimension getPreferredSize() {
		return new Dimension(500,400);
	}

	// Kleinste Grösse
	public Dimension getMinimumSize() {
		return new Dimension(50,40);
	}

     // Update - wird vom AWT bei repaint() aufgerufen.
	public void update(Graphics g) {
		// dbImage initialisieren
		// wenn das Fenster nicht sichtbar ist wird nichts gezeichnet.
		if(!parent.isVisible()) return;

		if (dbImage == null) {
                        dbImage = createImage(this.getSize().width,
                                              this.getSize().height);
                        dbGraphics = dbImage.getGraphics();
		}

		// bgcolor im dbImage setzen (statt eines "clearRect()")
		dbGraphics.setColor(getBackground());
		dbGraphics.fillRect(0, 0, this.getSize().width, this.getSize().height);

		// textcolor setzen.
		dbGraphics.setColor(getForeground());

		// Jetzt wird in dbImage gezeichnet
		mypaint(dbGraphics);

		// zuletzt dbImage zeichnen
		g.drawImage(dbImage, 0, 0, this);
	}

	// call by AWT
	public void paint(Graphics g) {
		update(g);
	}

	// Wird für canvas benötigt
	public void mypaint(Graphics	g) {
 		if(idx2 != 0){
 			p("Zeichne source"+itsx1+" "+itsy1+" "+itsx2+" "+itsy2);
 			p("Zeichne nach"+idx1+" "+idy1+" "+idx2+" "+idy2);
			g.drawImage(img, idx1,idy1,idx2, idy2,
					itsx1, itsy1, itsx2, itsy2,this);
			if(blade){
				Font            fntAusgabe;
				FontMetrics     fm;
				String strload 	= "loading image ...";
				int slen;

				fntAusgabe  = new Font("Monospaced", Font.PLAIN, 20);
				g.setFont(fntAusgabe);
				fm = g.getFontMetrics();

				slen = fm.stringWidth(strload);
				g.setColor(Color.red);
				g.drawString(strload, (idx2 - slen)/2, 22);

			}

		}
	}

	// Neue Bildgrösse und Position.
	public void newSize(int upx,int upy,int iw,int ih){
		if(ih < 0) return;

		int delta;

 		p("showImage resize");
 		p("new size"+upx+" "+upy+" "+iw+" "+ih);
		if(blade) return;

		setBounds(upx, upy, iw, ih);

		if(img !=	null) {
            dbImage = this.createImage(this.getSize().width, this.getSize().height);
            if(dbImage != null) dbGraphics = dbImage.getGraphics();

			// aktuellen Bereich in die Mitte setzen.
			if(!parent.noZoom && !bfull){
				delta = ((itsy2 - itsy1)-(ih*(itsy2-itsy1))/idy2)/2;
				itsy1 += delta;
				itsy2 -= delta;
				delta = ((itsx2 - itsx1)-(iw*(itsx2-itsx1))/idx2)/2;
				itsx1 += delta;
				itsx2 -= delta;
				idx2 = iw;
				idy2 = ih;
				ptx = idx2/2; pty = idy2/2;
			}
			else{
				initImageSize();
				if(parent.noZoom) showSize(false);
			}

			recalc();
		}
		repaint();

		}

	public boolean isfull(){
		return bfull;
	}

	//Verkleinern des Bereichs, der gezoomt werden soll
	public void zoomIn(){
		int    iw, ih;

		iw = itsx2-itsx1;
		ih = itsy2-itsy1;
		bfull=false;
		p("Zeichne iw: "+iw+" itsx1: "+itsx1+" idx2: "+idx2);

		if(iw>idx2/3){        // Wenn Selektionsbereich zu klein wird, wird nicht weiter gezoomt
			if(itsx1<0 && itsx2>isx2 && itsx1+iw/4>0 ){ // Bild ist schmaler als fenster
				itsy2 = itsy1+isx2*(itsy2-itsy1)/(itsx2-itsx1);
				itsx1 = isx1; itsx2 = isx2;

			}
			else{
				itsx1 = itsx1+iw/4;
				itsy1 = itsy1+ih/4;
				itsx2 = itsx1+iw/2;
				itsy2 = itsy1+ih/2;
			}
		repaint();
		}
		p("Zeichne zi"+itsx1+" "+itsy1+" "+itsx2+" "+itsy2);
	}

	// Bild auf die Höhe der Anzeige anpassen
	public void showSize(boolean onwidth) {
 		p("Setze Höhe");

		if(!onwidth){
			itsx1 = 0;
			itsx2 = (isy2-isy1)*(idx2-idx1)/(idy2-idy1);
			itsy1 = isy1;
			itsy2 = isy2;
		}
		if(itsx2-itsx1<isx2-isx1 || itsy2-itsy1<isy2-isy1)  bfull = false;

	}


	//Vergrössern des Bereichs, der gezoomt werden soll
	public void zoomOut(){
		int    iw, ih;

		iw = itsx2-itsx1;
		ih = itsy2-itsy1;
		p("Zeichne zov "+itsx1+" "+itsy1+" "+itsx2+" "+itsy2);
		p("Zeichne bild "+isx2+" "+isy2);
		if(2*iw>isx2 || 2*ih>isy2){
			initImageSize();
			}
     		else{       // Bereich verdoppeln
			itsx1 = itsx1-iw/2;
        	        itsy1 = itsy1-ih/2;
                	itsx2 = itsx1+iw*2;
	                itsy2 = itsy1+ih*2;

			recalc();
		}
		repaint();
		p("Zeichne zon "+itsx1+" "+itsy1+" "+itsx2+" "+itsy2);
	}

	// Bild mit der Maus verschieben
	public void shiftImage(MouseEvent e, boolean noZoom){
		Point pt = e.getPoint();
		shift(pt, noZoom);
	}
	// Bild verschieben
    	public void shift(Point pt, boolean noZoom){

		int shift,
		    iw;

		iw = itsx2 - itsx1;
		shift = Math.max(Math.abs(pt.x - ptx),
				 Math.abs(pt.y - pty)
				) * sshift*iw / idx2;
		p("Punkt "+pt.x + " " + pt.y+"shift="+shift);

		// nach rechts
		if(pt.x > ptx) {
			itsx1 -= shift;
			itsx2 -= shift;
			if(itsx1 < isx1 && itsx2 - itsx1 <= isx2){
				itsx2 -= itsx1;
				itsx1 = isx1;
			}
		}
		// nach links
		if(pt.x < ptx){
			itsx1 +=shift;
			itsx2 +=shift;
         		if(itsx2 > isx2 && itsx2 - itsx1 <= isx2){
               			itsx1  -= itsx2 - isx2;
                		itsx2   = isx2;
		   	}
		}

		if(!noZoom){
			// nach unten
			if(pt.y > pty) {
				itsy1 -= shift;
				itsy2 -= shift;
				if(itsy1 < isy1 && itsy2 - itsy1 <= isy2){
					itsy2 -= itsy1;
					itsy1 = isy1;
				}
			}
			// nach oben
			if(pt.y < pty){
				itsy1 +=shift;
				itsy2 +=shift;
         			if(itsy2 > isy2 && itsy2 - itsy1 <= isy2){
               				itsy1  -= itsy2 - isy2;
                			itsy2   = isy2;
		   		}
			}
			pty	= pt.y;
		}
		ptx	= pt.x;

		recalc();

		repaint();
	}

	// Sicherstellen, dass die aktuellen Grenzen innerhalb
	// der Bilddaten liegen.
	// Ist das Bild schmaler als die Anzeige: Seitlich vergrössern
	private void recalc(){
		int delta;

		// Right
		if(itsx2 > isx2){
			itsx1 -= itsx2 - isx2;
			itsx2 = isx2;
		}
		// Down
		if(itsy2 > isy2){
			itsy1 -= itsy2 - isy2;
			itsy2 = isy2;
		}
		// Left
		if(itsx1 < 0){
			itsx2 -= itsx1;
			itsx1 = 0;
		}
		// Up
		if(itsy1 < 0){
			itsy2 -= itsy1;
			itsy1 = 0;
		}
              // Wenn Bild zu schmal wird
		if(itsx2 > isx2){
                        delta = (itsx2 - isx2)/2;
                        itsx1 -= delta;
                        itsx2 = isx2 + delta;
          }
          if(itsy2 > isy2){
                        delta = (itsy2 - isy2)/2;
                        itsy1 -= delta;
                        itsy2 = isy2 + delta;
          }
	}

	// Bildausschnitt an das Seitenverhältnis der Anzeige anpassen
	private void calcImageSize(){
		int delta;

		p("verhältnis "+((double)isx2/isy2)+" "+
			((double)idx2/idy2));
		// Bildausmasse werden auf Displayfläche bezogen angepasst
		if((double)isx2/isy2 > (double)idx2/idy2) {
           		// Bild breiter als Anzeige: Höhe ausgleichen
          		p("ausgleich y ");
           		delta=(idy2*isx2/idx2-isy2)/2;
           		itsy1 = itsy1 - delta;
           		itsy2 = itsy2 + delta;
		}
		else {
           	// Zentrieren
			delta=(idx2*isy2/idy2-itsx2)/2;
			itsx1 = itsx1-delta;
			itsx2 = itsx2+delta;
		}
		p("Zeichne calc s "+itsx1+" "+itsy1+" "+itsx2+" "+itsy2+" "+delta);
	}
	// Initielle Bildgrösse einstellen
    	public void initImageSize(){

		if(img == null) return;

		bfull = true;
		// Bildausmasse mit Fenster vergleichen
		idx1 = 0; idy1 = 0;
		idx2 = this.getSize().width;
		idy2 = this.getSize().height;
		isx1 = 0; isy1 = 0;

		isx2 = img.getWidth(this);
		isy2 = img.getHeight(this);

   		p("Zeichne Bild "+idx2+" "+idy2+" "+isx2+" "+isy2);

		// Transformationsgrenzen setzen
		itsx1 = isx1; itsx2 = isx2;
		itsy1 = isy1; itsy2 = isy2;

		calcImageSize();
	}

	// Bild laden
	// ACHTUNG: Eine mögliche Bilderfolge (***_0.jpg ****1.jpg) wird nicht beachtet
	private void getImageResource(URI uri ){
		BufferedImage bimg	= null;

       		p(uri + " laden ");

			try {
				myUrl = uri.toURL();
                bimg	= ImageIO.read(myUrl);

                // Geladenes Bild als temp.jpg zwischenspeichern, ohne Alphakanal, den JPEG nicht kennt
	 			BufferedImage rgb = new BufferedImage(bimg.getWidth(), bimg.getHeight(), BufferedImage.TYPE_INT_RGB);
	 			rgb.createGraphics().drawImage(bimg, 0, 0, null);
	 			ImageIO.write(rgb, "JPG", tmoFile);

		 	} catch (Exception e) {
                JOptionPane.showMessageDialog(null, "<html><p align='center'>Bild konnte nicht geladen werden.<br> Bitte Pfad und/oder Proxyeinstellungen prüfen.</p> ");
		       System.err.println(e.toString());
		   }

		blade = false;

		img = bimg;
        }

	public void p(String name){
		if(prot) System.out.println(name);
	}
  }
