/*
 * Shows one image in a panel, double-buffered, and lets the user zoom with clicks or the wheel,
 * pan by dragging, and report the clicked image point to listeners. A URL or path string is loaded
 * synchronously into img. The destination rectangle (idx*) and the full image bounds (isx*) are
 * recorded. The visible source rectangle (itsx*) is fitted to the panel's aspect ratio. Zoom,
 * shift and resize methods then change only the itsx* rectangle, and recalc pushes it back inside
 * the image. bfull marks the fitted whole-image view, in which dragging and zooming out do
 * nothing.
 */
package pelrenex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.beans.DesignMode;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ImageView extends JPanel
    implements MouseListener, MouseMotionListener, MouseWheelListener, ComponentListener, DesignMode {

  public  Image img;
  protected int idx1;
  protected int idx2;
  protected int idy1;
  protected int idy2;
  protected int isx1;
  protected int isx2;
  protected int isy1;
  protected int isy2;
  protected int itsx1;
  protected int itsx2;
  protected int itsy1;
  protected int itsy2;

  public ImageView(Component parent){
    this.parent=parent;
    setListener();
  }

  private boolean blade=false;
  private boolean bfull=true;
  public boolean prot=false;
  /**
   * Last mouse position, used as the reference point for the next drag step.
   */
  public int ptx,pty;
  /**
   * Drag speed factor: source pixels moved per screen pixel of mouse travel, times the current
   * scale.
   */
  public int sshift=5;
  private Image dbImage;
  private Graphics dbGraphics;
  public URL myUrl=null;
  public String lastImage=null;
  public boolean noZoom=false;
  private int border=0;
  // angeklickte Position in Bildkoordinaten, wird an die PropertyChangeListener gemeldet
  private Point xPos;

//////////////////////////////////////////////////////////////////////////////////
// Bildanzeige
//////////////////////////////////////////////////////////////////////////////////
  public Component parent=null;

  /**
   * Own listener list; the overridden add/remove methods route here, so only "xPos" events reach
   * these listeners.
   */
  private PropertyChangeSupport pchgListener=new PropertyChangeSupport(this);

  //DesignTime
  private boolean designTime;

  public void setDesignTime(boolean b) {
    designTime=b;
  }
  
  public boolean isDesignTime() {
    return designTime;
  }
  
  private void setListener(){
    addComponentListener(this);
    addMouseListener(this);
    addMouseMotionListener(this);
    addMouseWheelListener(this);
  }
  
  //Bildvorgänge
  public void setImage(String name){
    if (name.isEmpty()) {
      img=null;
      return;
    }
    lastImage=name;
    name=name.replaceAll("\\\\","/");
    try {
      if (!(name.startsWith("http:")||name.startsWith("file:"))) name="file:///"+name;
      name=urlencode(name);
      setNewImage(new URI(name));
    }
      catch (Exception e) {        e.printStackTrace();      }
  }
  
  public void setImage(Image image){
    setNewImage(image);
  }

  public void setNewImage(URI uri){
    // blade stays true only while getImageResource runs; newSize ignores resizes during that time.
    blade=true;
    getImageResource(uri);
    if (bfull) initImageSize();
    repaint();
    ptx=idx2/2;pty=idy2/2;
  }

  public void setNewImage(Image image){
    img=image;
    if (bfull) initImageSize();
    repaint();
    ptx=idx2/2;pty=idy2/2;
  }

  // Bild aus Storage lesen
  private void getImageResource(URI uri){
  // On a read error a dialog is shown and img becomes null; ImageIO.read also yields null when no
  // reader fits the data.
  BufferedImage bimg=null;
    p( uri+ " laden ");
    try {
      myUrl=uri.toURL();
      bimg = ImageIO.read( myUrl) ;
    } catch (Exception e) {
      JOptionPane.showMessageDialog(null,"<html><p align='center'>Bild konnte nicht geladen werden.<br> Bitte Pfad und/oder Proxyeinstellungen prüfen.</p> ");
      System.err.println( e.toString());
    }
      blade=false;
      img=bimg;
  }

//////////////////////////////////////////////////////////////////////////////////
// Größenänderung der Komponente
//////////////////////////////////////////////////////////////////////////////////
public void comp_Resize(int breite, int hoehe){
    p("resize direkt "+breite+"/"+hoehe);
    // The panel is reduced by border on every side before the viewport is recalculated.
    newSize(border,border, breite-2*border, hoehe-2*border);
}

public void comp_Resize(){
    p("resize comp");
    comp_Resize(getWidth(), getHeight());
}

///////////////////////////////////////////////////////////////////////////////
// Bild über Swingmethode anzeigen
///////////////////////////////////////////////////////////////////////////////
  @Override
  public void update( Graphics g ) {
    // The buffer is created once at the current size and recreated by newSize, so every paint
    // draws into it and copies it in one step.
    p("update Image");
    // erste Zeichenrunde, erzeuge Puffer und Messe Komponente aus
    if (dbImage == null) {
        dbImage = createImage(this.getSize().width, this.getSize().height);
        dbGraphics = dbImage.getGraphics();

    }

    // Hintergrund neu zeichen
    dbGraphics.setColor(getBackground());
    dbGraphics.fillRect(0, 0, this.getSize().width, this.getSize().height);

    // Vordergrund neu zeichen
    dbGraphics.setColor(getForeground());
    mypaint(dbGraphics);

    // Auf Panel zeichnen
    g.drawImage(dbImage, 0, 0, this);
  }


  @Override
  public void paint( Graphics g ) {
      p("paint");
      // paint goes straight to update, which clears the buffer itself with the background colour.
      update(g);
  }

  public void mypaint( Graphics g ) {
      // idx2 stays 0 until initImageSize has measured the panel, so nothing is drawn before that.
      if (idx2!=0){
       p("Zeichne source"+itsx1+" "+itsy1+" "+itsx2+" "+itsy2);
       p("Zeichne nach"+idx1+" "+idy1+" "+idx2+" "+idy2);
       g.drawImage(img,idx1,idy1,idx2,idy2,itsx1,itsy1,itsx2,itsy2,this);

       if (blade){
         p("Bild wird geladen");
         Font fntAusgabe=new Font( "Monospaced", Font.PLAIN, 20);
         g.setFont(fntAusgabe);
         FontMetrics fm = g.getFontMetrics();
         String strload="loading image ...";
         int slen=fm.stringWidth(strload);
         g.setColor(Color.red);
         g.drawString(strload,(idx2-slen)/2,22);
       }
      }
      if (null==img){
         Font fntAusgabe=new Font( "Monospaced", Font.PLAIN, 20);
         g.setFont(fntAusgabe);
         FontMetrics fm = g.getFontMetrics();
         String strload="Kein Bild vorhanden";
         int slen=fm.stringWidth(strload);
         g.setColor(Color.red);
         g.drawString(strload,(getWidth()-slen)/2,22);
      }
  }

  // übergebene URL wird reencodiert, Rechner (mit Port) und Abfrage einer http-Adresse bleiben
  private String urlencode(String in){
    String query=in.startsWith("http:")&&in.contains("?")?in.substring(in.indexOf('?')):"";
    String parts[]=in.substring(0,in.length()-query.length()).split("/");
    in=parts[0];
    for (int i=1;i<parts.length;i++) {
      try{
        in=in+"/"+(i<3?parts[i]:URLEncoder.encode(parts[i],"UTF-8"));
      }catch (Exception e) { e.printStackTrace();}
    }
    in=in.replaceAll("\\+","%20");
    return in+query;
  }

//////////////////////////////////////////////////////////////////////////
// ......shift the image zoom in......
//////////////////////////////////////////////////////////////////////////
  public void zoomIn() {
    // A zoom step halves the window around its centre, for example iw=1200 and ih=900 move x1 by
    // 300 and leave a 600 wide window. Zooming stops once the window is no wider than a third of
    // the panel width. When the window overhangs the image on both sides and a quarter step would
    // end right of x=0, x snaps to the full image width. The height is then scaled by the same
    // ratio.
    int iw=itsx2-itsx1;
    int ih=itsy2-itsy1;
    bfull=false;
    p("Zeichne iw: "+iw+" itsx1: "+itsx1+" idx2: "+idx2);

    if (iw>idx2/3){
      // Ausgleich wg, negativer Werte
      if (itsx1<0 && itsx2>isx2 && itsx1+iw/4>0){
        itsy2=itsy1+(isx2*(itsy2-itsy1)/(itsx2-itsx1));
        itsx1=isx1;itsx2=isx2;
      }else{
        itsx1+=iw/4; itsy1+=ih/4;
        itsx2=itsx1+iw/2; itsy2=itsy1+ih/2;
      }
      repaint();
    }
      p("Zeichne zi"+itsx1+" "+itsy1+" "+itsx2+" "+itsy2);
  }

//////////////////////////////////////////////////////////////////////////
// ......shift the image zoom out......
//////////////////////////////////////////////////////////////////////////
  public void zoomOut() {
    // The window doubles around its centre only if the doubled size still fits in the image, for
    // example 600 wide at x1=300 becomes 0..1200. Otherwise the whole fitted image is shown again
    // and bfull is set.
    int iw=itsx2-itsx1;
    int ih=itsy2-itsy1;
    p("Zeichne zov "+itsx1+" "+itsy1+" "+itsx2+" "+itsy2);
    p("Zeichne bild "+isx2+" "+isy2);
    if (2*iw<=isx2 && 2*ih<=isy2){
      itsx1-=iw/2; itsy1-=ih/2;
      itsx2=itsx1+iw*2; itsy2=itsy1+ih*2;
      recalc();
    }else{
      initImageSize();
    }
    repaint();
    p("Zeichne zon "+itsx1+" "+itsy1+" "+itsx2+" "+itsy2);
  }

//////////////////////////////////////////////////////////////////////////
// ......shift the image ......
//////////////////////////////////////////////////////////////////////////
  public void shiftImage(MouseEvent e, boolean noZoom) {
    Point pt = e.getPoint();
    shift(pt,noZoom);
  }
  
  public void shift(Point pt, boolean noZoom) {
    int iw=itsx2-itsx1;
    // Scale is source width per panel pixel, so with a 4 px move, sshift 5, iw 1000 and idx2 500
    // the window moves 40 source pixels. The larger of the x and y movement sets the step for both
    // axes.
    int shift=Math.max(Math.abs(pt.x-ptx),Math.abs(pt.y-pty))*sshift*iw/idx2;
    p("Punkt "+pt.x+" "+pt.y+"shift="+shift);
    // Moving the mouse right moves the window left, so the content follows the mouse; the edge
    // clamp applies only when the window is not wider than the image.
    if (pt.x>ptx) {
      itsx1-=shift;itsx2-=shift;
      if (itsx1<isx1 && itsx2-itsx1<=isx2){
        itsx2-=itsx1;
        itsx1=isx1;
      }
    }
    if (pt.x<ptx) {
      itsx1+=shift;itsx2+=shift;
      if (itsx2>isx2 && itsx2-itsx1<=isx2){
        itsx1-=itsx2-isx2;
        itsx2=isx2;
      }
    }
    // With noZoom the vertical position is never shifted and pty is left unchanged.
    if (!noZoom) {
      if (pt.y>pty) {
        itsy1-=shift;itsy2-=shift;
        if (itsy1<isy1 && itsy2-itsy1<=isy2){
          itsy2-=itsy1;
          itsy1=isy1;
        }
      }
      if (pt.y<pty) {
        itsy1+=shift;itsy2+=shift;
        if (itsy2>isy2 && itsy2-itsy1<=isy2){
          itsy1-=itsy2-isy2;
          itsy2=isy2;
        }
      }
      pty=pt.y;
    }
    ptx=pt.x;
    recalc();
    repaint();
  }

// korrigiere evtl. unberechtigte Randeffekte unter Beachtung der Bildproportionalität
  private void recalc(){
    // Pushes the window back inside the right or bottom edge first, then the left or top edge, and
    // keeps its size. If it is still larger than the image, the overhang is split evenly. For
    // example, with isx2=800 a window of -50..1000 becomes -250..800, then 0..1050, then
    // -125..925.
    if (itsx2>isx2) { itsx1-=itsx2-isx2;itsx2=isx2;}
    if (itsy2>isy2) { itsy1-=itsy2-isy2;itsy2=isy2;}
    if (itsx1<0) { itsx2-=itsx1;itsx1=0;}
    if (itsy1<0) { itsy2-=itsy1;itsy1=0;}
    if (itsx2>isx2){
       int tw=(itsx2-isx2)/2;
       itsx1-=tw;itsx2=isx2+tw;
    }
    if (itsy2>isy2){
       int th=(itsy2-isy2)/2;
       itsy1-=th;itsy2=isy2+th;
    }
  }

//////////////////////////////////////////////////////////////////////////////////
// Größe in Panel anpassen
//////////////////////////////////////////////////////////////////////////////////
  public void newSize(int upx, int upy,int iw,int ih) {
    // Skipped while an image is loading. In fitted or noZoom mode the fit is computed again.
    // Otherwise the window grows or shrinks with the panel so that the scale and centre stay the
    // same. For example, window height 600 on 400 panel pixels, resized to 500, gives delta -75
    // and a 750 tall window, still 1.5 source pixels per panel pixel. This uses the old idy2, so
    // idx2/idy2 are updated only afterwards.
    if (ih<0) return;
    p("showImage resize");
    p("new size"+upx+" "+upy+" "+iw+" "+ih);
    if (!blade){
      if (img!=null){

        dbImage = createImage(this.getSize().width, this.getSize().height);
        if (dbImage!= null) dbGraphics = dbImage.getGraphics();
        
        if (noZoom || bfull ){
          initImageSize();
          if (noZoom) showSize(false);

        }else{
          //Bildgrößenänderung anpassen  
          int delta = (itsy2-itsy1-(ih*(itsy2-itsy1)/idy2))/2;
          itsy1+=delta;itsy2-=delta;
          delta =(itsx2-itsx1-(iw*(itsx2-itsx1)/idx2))/2;

          itsx1+=delta;itsx2-=delta;
          idx2=iw;idy2=ih;
          ptx=idx2/2;pty=idy2/2;
        }
        recalc();
      }
      repaint();
    }
  }

//////////////////////////////////////////////////////////////////////////////////
// Bild auf Höhe einpassen
//////////////////////////////////////////////////////////////////////////////////
  public void showSize(boolean onwidth){
    // With onwidth false the image fills the panel height and the window width follows the panel
    // aspect from x=0. Either way the view counts as zoomed once the window is smaller than the
    // image on one axis.
    p("Setze Höhe");
    if (!onwidth) {
      itsx1=0;
      itsx2=(isy2-isy1)*(idx2-idx1)/(idy2-idy1);
      itsy1= isy1;
      itsy2= isy2;
    }
    if (itsx2-itsx1<isx2-isx1 || itsy2-itsy1<isy2-isy1) bfull=false;
  }

//////////////////////////////////////////////////////////////////////////////////
// Größe intern anpassen
//////////////////////////////////////////////////////////////////////////////////
  private void calcImageSize(){
    // Pads the shorter side of the window evenly so that its aspect matches the panel. For
    // example, a 1000x500 image in a 400x400 panel gets delta 250, and y runs from -250 to 750.
    // The else branch uses itsx2, which equals isx2 when called from initImageSize.
    p("verhältnis "+((double)(isx2)/isy2)+" "+((double)idx2/idy2));
    int delta;
    if ((double)(isx2)/isy2>(double)idx2/idy2 ) {
      p("ausgleich y ");
      delta=(idy2*isx2/idx2-isy2)/2;
      itsy1-=delta;
      itsy2+=delta;
    }else{
      delta=(idx2*isy2/idy2-itsx2)/2;
      itsx1-=delta;
      itsx2+=delta;
    }
    p("Zeichne calc s "+itsx1+" "+itsy1+" "+itsx2+" "+itsy2+" "+delta);

  }
//////////////////////////////////////////////////////////////////////////////////
// Größen bestimmen
//////////////////////////////////////////////////////////////////////////////////
  public void initImageSize(){
    // With no image only the destination rectangle is set, and the source fields keep their old
    // values.
    bfull=true;
    idx1=0;idy1=0;
    idx2=getSize().width;
    idy2=getSize().height;
    if (img==null) return;
    isx1=0;isy1=0;
    isx2=img.getWidth(this);
    isy2=img.getHeight(this);
    p("Zeichne Bild "+idx2+" "+idy2+" "+isx2+" "+isy2);
    itsx1=isx1;itsx2=isx2;
    itsy1=isy1;itsy2=isy2;
    calcImageSize();
  }

  public boolean isfull() {
    return bfull;
  }

  public void setShift(int wert){
    sshift=wert;
  }

//////////////////////////////////////////////////////////////////////////////////
// Size der Komponente
//////////////////////////////////////////////////////////////////////////////////
  @Override
  public Dimension getPreferredSize(){
    return new Dimension(500,400);
  }

  @Override
  public Dimension getMinimumSize(){
    return new Dimension(50,40);
  }
  
  public boolean imageLoaded(){
    return img != null;
  }

  public void p(String name){
    if (prot) System.out.println("Prot: "+name);
  }

//////////////////////////////////////////////////////////////////////////////////
// Mouselistener für Zoom und Verschieben
//////////////////////////////////////////////////////////////////////////////////
  @Override
  public void mouseClicked(MouseEvent e) {
    p("Klick");
    if (!noZoom) {
      // Button 1 zooms in; any other button zooms out unless the whole image is already shown.
      if ((e.getModifiers()&InputEvent.BUTTON1_MASK)!=0){
        zoomIn();
      } else if (!isfull()){
        zoomOut();
      }
    }
    Point old=xPos;
    xPos=e.getPoint();
    // transformiere Koordinaten
    double nx=(double)(itsx2-itsx1)*xPos.x/(idx2-idx1);
    double ny=(double)(itsy2-itsy1)*xPos.y/(idy2-idy1);
    xPos.x=itsx1+(int) Math.round(nx);
    xPos.y=itsy1+(int) Math.round(ny);
    // PropertyChangeSupport compares old and new with equals, so clicking the same image point
    // again fires nothing.
    pchgListener.firePropertyChange("xPos",old,xPos);
  }

  @Override
  public void mousePressed(MouseEvent e) {
    ptx=e.getX();
    // The y anchor is only tracked when vertical shifting is allowed, matching shift.
    if (!noZoom) pty=e.getY();
  }

  @Override
  public void mouseReleased(MouseEvent e) {
  }

  @Override
  public void mouseEntered(MouseEvent e) {
    if (!noZoom) {
    }
  }

  @Override
  public void mouseExited(MouseEvent e) {
  }

  @Override
  public void mouseMoved( MouseEvent e){
  }

  @Override
  public void mouseDragged( MouseEvent e ){
    // Panning is ignored in the fitted whole-image view.
    if (!isfull()) shiftImage(e,noZoom);
  }

  @Override
  public void addPropertyChangeListener(final PropertyChangeListener l) {

    pchgListener.addPropertyChangeListener(l);
  }

  @Override
  public void removePropertyChangeListener(final PropertyChangeListener listener) {
    pchgListener.removePropertyChangeListener(listener);
  }

  @Override
  public void mouseWheelMoved(MouseWheelEvent mwe) {
    if (!noZoom){
      // A negative rotation, the wheel moved away from the user, zooms in.
      if (mwe.getWheelRotation()<0 ) {
        zoomIn();
      }else if (!isfull()){
        zoomOut();
      }
    }
  }

//////////////////////////////////////////////////////////////////////////////////
// Resize der Komponente
//////////////////////////////////////////////////////////////////////////////////
  @Override
  public void componentHidden(ComponentEvent e) {
  }

  @Override
  public void componentMoved(ComponentEvent e) {
  }

  @Override
  public void componentResized(ComponentEvent e) {
    // Resizes of a hidden panel are only logged, and the viewport keeps its old size.
    if (isVisible()) comp_Resize(); else p("Resize auf unvisible");
  }

  @Override
  public void componentShown(ComponentEvent e) {
  }
}
