/*
 * Runs a Swing data-entry window that walks through the images in a chosen directory one card at a
 * time, where a card is one image or a pair of images. For each card the user types person data,
 * and each save appends a semicolon-separated record to the in-memory list zeilen, which is
 * written to Bilddaten.csv inside that directory. The constructor sets things up in a fixed order:
 * it loads the settings from Einstellungen.xml, builds the form, reads the autocomplete vocabulary
 * files, reads the CSV and lists the images, and then shows the first card from a SwingWorker's
 * done(). Shared state links the handlers: images and aktimage track the card position, zeilen and
 * lineCount hold the records, and one popup reference, pList, serves every autocomplete field.
 */
package pelrenex;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The frame registers itself as KeyListener on the autocomplete text fields so that releasing
 * Escape in any of them can close whichever suggestion popup is open.
 */
public class Pelrenex extends JFrame implements KeyListener  {
    
    /**
     * Set to true only when Einstellungen.xml could not be loaded. done() then skips the first
     * image display, and the constructor ends by opening the settings dialog, which shows the
     * first card itself.
     */
    boolean loadsetup=false;
    
    /**
     * Accepts a file when its lower-cased name ends with a dot plus one of the given suffixes.
     * With suffix "jpg", "scan.JPG" becomes "scan.jpg" and matches, while "scan.jpeg" does not.
     */
    public class OnlyExt implements FilenameFilter {
        String ext[];

        /**
         * Keeps the array reference as given. accept reads its length, so the array must not be
         * null.
         */
        public OnlyExt(String ext[]) {
            this.ext = ext;
        }

        @Override
        public boolean accept(File dir, String name) {
            // Returns on the first matching suffix. An empty suffix array rejects every name.
            for(int i=0;i<ext.length;i++) {
                String end = "."+ext[i];
                if (name.toLowerCase().endsWith(end))
                    return true;
            }
            return false;
        }
    }

    /**
     * The steps depend on each other. fext must be set before setFields lists images, the
     * components must exist before setFields fills them, and afterinit needs both the components
     * and the vocabularies read by readNames.
     */
    public Pelrenex() {
        try {
            // The look and feel is installed before initComponents so the new components pick it
            // up. If installation fails, the exception is swallowed and the default look stays.
            UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
        } catch (Exception ex) {};
        
        try {
			// The file name is relative, so it resolves against the working directory. Any
			// failure, whether the file is missing or unreadable, falls into the defaults below,
			// and those defaults are saved at once.
			prgProp.loadFromXML((new FileInputStream(new File ("Einstellungen.xml"))));
		} catch (Exception ex) {
			prgProp.setProperty("SexMale","true");
			prgProp.setProperty("mitFoto","true");
			prgProp.setProperty("BildPfad","");
			prgProp.setProperty("TwoFiles", "true");
			prgProp.setProperty("isFirst","false");
			prgProp.setProperty("ShowImage","true");
			prgProp.setProperty("Ersteller","");
			prgProp.setProperty("Sammlung","");
			prgProp.setProperty("LastName", "");
			showimage=true;
			// saveProps is called with true because the image dialog does not exist yet; the false
			// branch would read its location and size.
			saveProps(true);
			loadsetup=true;
		}
		// The suffixes ImageIO can read decide which files count as images in every OnlyExt
		// listing.
		fext=ImageIO.getReaderFileSuffixes();
        // Kept so the anonymous SwingWorker below can reach the frame.
        myFrame=this;
        initComponents();
        // Creates the directory that writeCopy puts timestamped CSV copies into. An already
        // existing directory is fine, and the result is ignored.
        new File ("backup").mkdir();
        readNames();
        // The combo boxes are filled from the title sets only after readNames has loaded them.
        fillcbx(jCbxTitel,titel);
        fillcbx(jCbxATitel,atitel);
        System.out.println("ComboBoxen "+new Date());
        // Restores the last surname saved on exit, so the Name and Geburtsname buttons work right
        // after start.
        lastname=prgProp.getProperty("LastName");
        setFields();
		// Position der beiden Fenster wird mit den Settings restored
		String tmp = prgProp.getProperty("HauptFenster");
		if (null != tmp) {
			String werte[] = tmp.split(" ");
			setBounds(Integer.valueOf(werte[0]).intValue(), Integer.valueOf(werte[1]).intValue(), 630, 730);
		} else setBounds(100,100,630,730);
        // The image dialog is created only after setFields, so loading the CSV and listing the
        // images never touches it.
        dialog=new ImageInfo(myFrame,false);
        // doInBackground does nothing, so this worker only serves to run done() on the event
        // dispatch thread. Because the constructor itself runs inside invokeLater, done() runs
        // after construction has finished and the frame has been shown.
        SwingWorker<String,Void> worker=(new SwingWorker<String,Void>(){
            protected String doInBackground() {
                return "ok";
            }
            protected void done() {
            	// Skipped on first start, because callsetup at the end of the constructor runs
            	// setFields and setimage itself after the settings dialog.
            	if (!loadsetup) setimage();
            	// Unlike HauptFenster, all four values of BildFenster are applied, so the image
            	// dialog gets back both its position and its size.
            	String tmp = prgProp.getProperty("BildFenster");
        		if (null != tmp) {
        			String werte[] = tmp.split(" ");
        			dialog.setBounds(Integer.valueOf(werte[0]).intValue(), Integer.valueOf(werte[1]).intValue(),
        						Integer.valueOf(werte[2]).intValue(),Integer.valueOf(werte[3]).intValue());
        		} 
            	// The ShowImage setting decides whether the dialog starts visible. setFields has
            	// already copied it into showimage and into the toggle button.
            	dialog.setVisible(showimage);
            	System.out.println("Bilder "+new Date());
            	myFrame.requestFocus();
            }
        });
        worker.execute();
        System.out.println("Dialoginit "+new Date());
        // Runs after initComponents, because it attaches listeners to the text fields, and after
        // readNames, because the filtered lists are built from the vocabulary sets.
        afterinit();
        // findsimname casts this model to DefaultListModel, so the model must stay of that type.
        sim.setModel(new DefaultListModel<String>());
    	if (loadsetup) callsetup();
    }

    /**
     * Receives changes from CheckDialog and remembers the last old and new values in the public
     * fields. When the property named "closed" arrives, it shows the main window and the image
     * dialog again, since jBtnCheckActionPerformed hid both of them.
     */
    protected PropertyChangeListener myPropChgListener = new PropertyChangeListener() {
		
		public void propertyChange(PropertyChangeEvent pev) {
			oldValue = pev.getOldValue();
			newValue = pev.getNewValue();
			if (pev.getPropertyName().equals("closed")) {
				myFrame.setVisible(true);
				dialog.setVisible(true);
			}
		}
	};
    
    /**
     * Copies a file into the backup directory. The copy is named from the text before the first
     * dot, a timestamp and the text after the first dot: "Bilddaten.csv" becomes
     * "backup/Bilddaten_" plus year, month and day, "_", hour, minute and second, then ".csv".
     */
    private void writeCopy(String file) {
    	String names[]=new File(file).getName().split("\\.");
    	// All six timestamp fields come from the one Date argument (%1$), so they all describe the
    	// same moment.
    	String bFile = "backup"+fSep+names[0]+String.format("_%1$tY%1$tm%1$td_%1$tH%1$tM%1$tS", new Date())+"."+names[1];
    	DiscManagement.copyFile(file,bFile);
    }
    
    /**
     * Hooks the Escape handling to the nine autocomplete fields and builds one FilteredJList per
     * field from its vocabulary set. The 380 by 100 size is replaced by the field's width and a
     * height of 150 each time a popup opens. The four place fields share the orte set but each
     * gets its own list, which is why the place focus-lost handlers add a new place to all four
     * list models.
     */
    private void afterinit() {
        jTxtName.addKeyListener(this);
        jTxtNameBirt.addKeyListener(this);
        jTxtVornameman.addKeyListener(this);
        jTxtVornamewife.addKeyListener(this);
        jTxtDruckerei.addKeyListener(this);
        jTxtOccuPlace.addKeyListener(this);
        jTxtBirtPlace.addKeyListener(this);
        jTxtDeadPlace.addKeyListener(this);
        jTxtPrintPlace.addKeyListener(this);
        fname=new FilteredJList(famname,jTxtName,380,100);
        fbname=new FilteredJList(famname,jTxtNameBirt,380,100);
        mname=new FilteredJList(man,jTxtVornameman,380,100);
        wname=new FilteredJList(wife,jTxtVornamewife,380,100);
        dname=new FilteredJList(druckerei,jTxtDruckerei,380,100);
        bplaces=new FilteredJList(orte,jTxtBirtPlace,380,100);
        dplaces=new FilteredJList(orte,jTxtDeadPlace,380,100);
        pplaces=new FilteredJList(orte,jTxtPrintPlace,380,100);
        oplaces=new FilteredJList(orte,jTxtOccuPlace,380,100);
    }

    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent e) {
    }
    public void keyPressed(KeyEvent e) {
    }
    /**
     * Only one popup exists at a time because pList is shared by every field, so Escape closes
     * whichever one is open. Clearing the reference stops the focus-lost handlers from treating
     * the field as having had a popup.
     */
    public void keyReleased(KeyEvent e) {
        // Escape schliesst die Auswahlliste
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE && null!=pList) {
            pList.hide();
            pList=null;
        }
    }

    /**
     * A TreeSet iterates in ascending order, so the combo items come out sorted.
     */
    private void fillcbx(JComboBox to, TreeSet<String> what) {
        Iterator<String> it=what.iterator();
        while (it.hasNext()) {
            to.addItem(it.next());
        }
    }
    
    /**
     * Shows the next card and advances aktimage past it. It returns false only when no image list
     * exists, for example when BildPfad is not a directory. When every image has been shown, it
     * only reports that and returns true.
     */
    private boolean setimage() {
        if (null==images) {
            JOptionPane.showMessageDialog(null,"Keine Bilder gefunden.");
            return false;
        }
        if (aktimage>=images.length) {
            JOptionPane.showMessageDialog(null,"Alle Bilder sind bearbeitet.");
            return true;
        }
        // Both names are cleared first, so a card with one image leaves file2 empty and fillImage
        // shows nothing in the second slot.
        file1="";
        file2="";
        try {
            // aufgerundet, ein einzelnes letztes Bild zaehlt als Karte
            int bcnt=(images.length-aktimage+(twofiles?1:0))/(twofiles?2:1);
            imgCount=bcnt;
            jLbCnt.setText(String.valueOf(bcnt));
            // ein einzelnes letztes Bild ist auch im Zwei-Bilder-Modus eine Karte
            if (!twofiles || aktimage == images.length-1) {
                file1=images[aktimage].getAbsolutePath();
                aktimage++;
            } else {
                // isfirst decides which image of the sorted pair becomes file1, which is shown as
                // Bild1 and written to Dateiname1. With sorted a.jpg and b.jpg, true gives file1 a
                // and file2 b; false swaps them.
                if (isfirst) {
                    file1=images[aktimage].getAbsolutePath();
                    aktimage++;
                    file2=images[aktimage].getAbsolutePath();
                    aktimage++;
                } else {
                    file2=images[aktimage].getAbsolutePath();
                    aktimage++;
                    file1=images[aktimage].getAbsolutePath();
                    aktimage++;
                }
            }
            fillImage();
            dialog.repaint();
            repaint();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Sends both paths to the dialog slots and the two thumbnails, and puts the bare file names
     * into the read-only fields that saveData writes out. For an empty path, lastIndexOf gives -1
     * and substring(0) leaves the field empty.
     */
    private void fillImage() {
        dialog.setImage(file2, 1);
        dialog.setImage(file1, 0);
        jTxtBild1.setText(file1.substring(file1.lastIndexOf(fSep)+1));
        jTxtBild2.setText(file2.substring(file2.lastIndexOf(fSep)+1));
        imageView1.setImage(file1);
        imageView2.setImage(file2);
    }
    
    /**
     * Loads the record file and the image list for the BildPfad setting and applies the stored
     * form defaults. The whole body sits inside the non-empty BildPfad check, so with an empty
     * path the radio buttons, flags and image list keep their current values.
     */
    private void setFields() {
        // Default Daten Paket lesen				
        if (!prgProp.getProperty("BildPfad").isEmpty()) {
            String datenfile = prgProp.getProperty("BildPfad")+fSep+"Bilddaten.csv";
        	File datenf=new File(datenfile);
        	// A missing Bilddaten.csv is created empty so that readDaten can open it. An existing
        	// one is backed up before it is read.
        	if (!datenf.exists()) {
        		try {datenf.createNewFile();}
        		catch (Exception ex) {}
        	} else {
        		writeCopy(datenfile);
        	}
        	// readDaten replaces zeilen and lineCount with the file's contents.
        	readDaten(datenfile);
        // Einstellung Mann Frau
        String tmp = prgProp.getProperty("SexMale");
		// Both first-name fields sit on the same bounds, so showing one and hiding the other swaps
		// which one the user sees. The focus order is switched to match the shown field.
		if (null != tmp) {
			jRbMan.setSelected(Boolean.valueOf(tmp));
			jRbWife.setSelected(!Boolean.valueOf(tmp));
			jTxtVornameman.setVisible(Boolean.valueOf(tmp));
			jTxtVornamewife.setVisible(!Boolean.valueOf(tmp));
			setPolicy(Boolean.valueOf(tmp)?1:2);
		} else { 
			jRbMan.setSelected(true);
			jRbWife.setSelected(false);
			jTxtVornameman.setVisible(true);
			jTxtVornamewife.setVisible(false);
			setPolicy(1);
		}
        
        // Einstellung Foto
        tmp = prgProp.getProperty("mitFoto");
		// Boolean.valueOf gives false for null, so a missing mitFoto setting leaves the box
		// unchecked.
		jCbxmitFoto.setSelected(Boolean.valueOf(tmp));
        jLblErsteller.setText("Ersteller: "+prgProp.getProperty("Ersteller"));
        jLblSammlung.setText("Sammlung/Ort: "+prgProp.getProperty("Sammlung"));
        
        // Bilder lesen
        jTxtBildPfad.setText(prgProp.getProperty("BildPfad"));
        File pfad= new File(prgProp.getProperty("BildPfad"));
        aktimage=0;
        // listFiles returns null when the path is not a readable directory, and setimage then
        // reports that no images were found. Sorting by path puts the two images of a card next to
        // each other.
        images = pfad.listFiles(new OnlyExt(fext));
        if (null!=images) Arrays.sort(images);
        tmp = prgProp.getProperty("ShowImage");
        // Each flag falls back to false when its key is missing.
        showimage=null!=tmp?Boolean.valueOf(tmp):false;
        jTBtnShowImage.setSelected(showimage);
        tmp = prgProp.getProperty("TwoFiles");
        twofiles=null!=tmp?Boolean.valueOf(tmp):false;
        tmp = prgProp.getProperty("isFirst");
        isfirst=null!=tmp?Boolean.valueOf(tmp):false;
        // The name fields are cleared here; the next setimage fills them.
        jTxtBild1.setText("");
        jTxtBild2.setText("");
        }
    }

    /**
     * Builds the form on a null layout, so every component gets fixed pixel bounds. The
     * autocomplete fields receive the ArrayList vocabularies, which are still empty at this point,
     * because readNames runs after this method.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPnMain = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel1a = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jRbUnknown = new javax.swing.JRadioButton();
        jRbMan = new javax.swing.JRadioButton();
        jRbWife = new javax.swing.JRadioButton();
        jLabel2 = new javax.swing.JLabel();
        jTxtVornameman = new Java2sAutoTextField(lman);
        jTxtVornameman.setStrict(false);
        jTxtVornamewife = new Java2sAutoTextField(lwife);
        jTxtVornamewife.setStrict(false);
        jBtnName = new javax.swing.JButton();
        jBtnimgChange = new javax.swing.JButton();
        jTxtName = new Java2sAutoTextField(lfamname);
        jTxtName.setStrict(false);
        jBtnPrintPlace = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jTxtBemerkung = new javax.swing.JTextField();
        jTxtAlter = new javax.swing.JTextField();
        jFTDead = new javax.swing.JFormattedTextField();
        jFTBirt = new javax.swing.JFormattedTextField();
        jLabel7 = new javax.swing.JLabel();
        jCbxTitel = new javax.swing.JComboBox<String>();
        jLabel8 = new javax.swing.JLabel();
        jCbxATitel = new javax.swing.JComboBox<String>();
        jLabel9 = new javax.swing.JLabel();
        jTxtOccuPlace = new Java2sAutoTextField(lorte);
        jTxtOccuPlace.setStrict(false);
        jLabel10 = new javax.swing.JLabel();
        jTxtCalled = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jTxtBirtPlace = new Java2sAutoTextField(lorte);
        jTxtBirtPlace.setStrict(false);
        jTxtDeadPlace = new Java2sAutoTextField(lorte);
        jTxtDeadPlace.setStrict(false);
        jBtnNameBirt = new javax.swing.JButton();
        jCbxmitFoto = new javax.swing.JCheckBox();
        jCbxKopie = new javax.swing.JCheckBox();
        jCbxSoldat = new javax.swing.JCheckBox();
        jCbxJungfer = new javax.swing.JCheckBox();
        jLabel12 = new javax.swing.JLabel();
        jTxtBild1 = new javax.swing.JTextField();
        jTxtPrintPlace = new Java2sAutoTextField(lorte);
        jTxtPrintPlace.setStrict(false);
        jLabel14 = new javax.swing.JLabel();
        jTxtDruckerei = new Java2sAutoTextField(ldruckerei);
        jTxtDruckerei.setStrict(false);
        jLabel15 = new javax.swing.JLabel();
        jTxtBildPfad = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        jTxtBild2 = new javax.swing.JTextField();
        jBtnDeadPlace = new javax.swing.JButton();
        jBtnPfad = new javax.swing.JButton();
        jTBtnShowImage = new javax.swing.JToggleButton();
        jBtnsetup = new javax.swing.JButton();
        jBtnignore = new javax.swing.JButton();
        jBtnCheck = new javax.swing.JButton();
        jBtnZsave = new javax.swing.JButton();
        jBtnSavemit = new javax.swing.JButton();
        jBtnsaveohne = new javax.swing.JButton();
        jBtnEnde = new javax.swing.JButton();
        jTxtNameBirt = new Java2sAutoTextField(lfamname);
        jTxtNameBirt.setStrict(false);
            jTxtBeruf = new javax.swing.JTextField();
            jLblErsteller = new javax.swing.JLabel();
            jLblSammlung = new javax.swing.JLabel();
            jLbCnt = new javax.swing.JLabel();
            jLbCnt1 = new javax.swing.JLabel();
            // These two labels are never changed again, so they are kept as locals.
            JLabel jLbCnttext=new javax.swing.JLabel();
            JLabel jLbCnt1text=new javax.swing.JLabel();

        // EXIT_ON_CLOSE ends the program once the window closes. The windowClosing listener runs
        // first, so records, settings and vocabularies are written before exit.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle(titelzeile);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // With a null layout, each component is placed only by its own setBounds call.
        jPnMain.setLayout(null);

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Bemerkung");
        jPnMain.add(jLabel1);
        jLabel1.setBounds(30, 310, 80, 17);

        jLabel1a.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel1a.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1a.setText("Alter");
        jPnMain.add(jLabel1a);
        jLabel1a.setBounds(30, 335, 80, 17);

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        buttonGroup1.add(jRbUnknown);
        jRbUnknown.setFont(new java.awt.Font("Tahoma", 0, 14));
        jRbUnknown.setText("unbekannt");
        // Unknown gender uses the male first-name field and focus order 1. saveData then writes
        // "u" together with that field's text.
        jRbUnknown.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                if (evt.getStateChange()==java.awt.event.ItemEvent.SELECTED) {
                    jTxtVornameman.setVisible(true);
                    jTxtVornamewife.setVisible(false);
                    setPolicy(1);
                }
            }
        });

        buttonGroup1.add(jRbMan);
        jRbMan.setFont(new java.awt.Font("Tahoma", 0, 14));
        jRbMan.setSelected(true);
        jRbMan.setText("männlich");
        jRbMan.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                if (evt.getStateChange()==java.awt.event.ItemEvent.SELECTED) {
                    jTxtVornameman.setVisible(true);
                    jTxtVornamewife.setVisible(false);
                    setPolicy(1);
                }
            }
        });

        buttonGroup1.add(jRbWife);
        jRbWife.setFont(new java.awt.Font("Tahoma", 0, 14));
        jRbWife.setText("weiblich");
        jRbWife.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                if (evt.getStateChange()==java.awt.event.ItemEvent.SELECTED) {
                    jTxtVornameman.setVisible(false);
                    jTxtVornamewife.setVisible(true);
                    setPolicy(2);
                }
            }
        });

        // Only the gender panel uses GroupLayout. The panel itself sits at fixed bounds in the
        // null-layout main panel.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jRbWife)
            .addGap(18, 18, 18)
            .addComponent(jRbMan)
            .addGap(18, 18, 18)
            .addComponent(jRbUnknown)
            .addContainerGap(14, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jRbWife)
            .addComponent(jRbMan)
            .addComponent(jRbUnknown))
            .addContainerGap(15, Short.MAX_VALUE))
        );

        jPnMain.add(jPanel1);
        jPanel1.setBounds(120, 20, 301, 51);

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Vornamen");
        jPnMain.add(jLabel2);
        jLabel2.setBounds(33, 90, 70, 17);

        jTxtVornameman.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTxtVornameman.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTxtVornamemanFocusGained(evt);
            }
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTxtVornamemanFocusLost(evt);
            }
        });
        jPnMain.add(jTxtVornameman);
        jTxtVornameman.setBounds(120, 90, 222, 23);

        jTxtVornamewife.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTxtVornamewife.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTxtVornamewifeFocusGained(evt);
            }
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTxtVornamewifeFocusLost(evt);
            }
        });
        jPnMain.add(jTxtVornamewife);
        // Same bounds as jTxtVornameman, so the two fields take turns at the same spot.
        jTxtVornamewife.setBounds(120, 90, 222, 23);

        jBtnName.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnName.setText("Name");
        jBtnName.setToolTipText("Name des letzten Satzes einfügen");
        jBtnName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnNameActionPerformed(evt);
            }
        });
        jPnMain.add(jBtnName);
        jBtnName.setBounds(39, 120, 70, 25);

        jTxtName.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTxtName.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTxtNameFocusGained(evt);
            }
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTxtNameFocusLost(evt);
            }
        });
        jPnMain.add(jTxtName);
        jTxtName.setBounds(120, 120, 222, 23);

        jBtnPrintPlace.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnPrintPlace.setText("Ort Druck");
        jBtnPrintPlace.setToolTipText("Ort der Druckerei  mit Berufsort belegen");
        jBtnPrintPlace.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jBtnPrintPlace.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnPrintPlaceActionPerformed(evt);
            }
        });
        jPnMain.add(jBtnPrintPlace);
        jBtnPrintPlace.setBounds(340, 360, 90, 25);

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Titel");
        jPnMain.add(jLabel3);
        jLabel3.setBounds(360, 90, 60, 17);

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Berufsort");
        jPnMain.add(jLabel4);
        jLabel4.setBounds(360, 200, 60, 17);

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Geburtsdatum");
        jPnMain.add(jLabel5);
        jLabel5.setBounds(20, 240, 90, 17);

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Sterbedatum");
        jPnMain.add(jLabel6);
        jLabel6.setBounds(30, 270, 80, 17);

        jTxtBemerkung.setFont(new java.awt.Font("Tahoma", 0, 14));
        jPnMain.add(jTxtBemerkung);
        jTxtBemerkung.setBounds(120, 310, 222, 23);

        jTxtAlter.setFont(new java.awt.Font("Tahoma", 0, 14));
        // Fills in the unit while the user types; see jTxtAlterKeyReleased.
        jTxtAlter.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTxtAlterKeyReleased(evt);
            }
        });
        jPnMain.add(jTxtAlter);
        jTxtAlter.setBounds(120, 335, 222, 23);

        // A DateFormatter drives the date field. With COMMIT, leaving the field commits text the
        // formatter accepts and keeps text it rejects unchanged, so getText may hold any typed
        // string.
        jFTDead.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter()));
        jFTDead.setFocusLostBehavior(javax.swing.JFormattedTextField.COMMIT);
        jFTDead.setFont(new java.awt.Font("Tahoma", 0, 14));
        jFTDead.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                jFTDeadFocusGained(evt);
            }
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jFTDeadFocusLost(evt);
            }
        });
        jPnMain.add(jFTDead);
        jFTDead.setBounds(120, 270, 110, 23);

        jFTBirt.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter()));
        jFTBirt.setFocusLostBehavior(javax.swing.JFormattedTextField.COMMIT);
        jFTBirt.setFont(new java.awt.Font("Tahoma", 0, 14));
        jFTBirt.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                jFTBirtFocusGained(evt);
            }
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jFTBirtFocusLost(evt);
            }
        });
        jPnMain.add(jFTBirt);
        jFTBirt.setBounds(120, 240, 110, 23);

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Geschlecht");
        jPnMain.add(jLabel7);
        jLabel7.setBounds(20, 40, 80, 17);

        // The title combos are editable, so the selected item can be new text. saveData adds such
        // text to the title set and to the combo.
        jCbxTitel.setEditable(true);
        jCbxTitel.setFont(new java.awt.Font("Tahoma", 0, 14));
        jPnMain.add(jCbxTitel);
        jCbxTitel.setBounds(430, 90, 160, 23);

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("genannt");
        jPnMain.add(jLabel8);
        jLabel8.setBounds(350, 155, 70, 17);

        jCbxATitel.setEditable(true);
        jCbxATitel.setFont(new java.awt.Font("Tahoma", 0, 14));
        jPnMain.add(jCbxATitel);
        jCbxATitel.setBounds(430, 120, 160, 23);

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("A-Titel");
        jPnMain.add(jLabel9);
        jLabel9.setBounds(360, 120, 60, 17);

        jTxtOccuPlace.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTxtOccuPlace.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTxtOccuPlaceFocusGained(evt);
            }
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTxtOccuPlaceFocusLost(evt);
            }
        });
        jPnMain.add(jTxtOccuPlace);
        jTxtOccuPlace.setBounds(430, 200, 170, 23);

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Beruf/Status");
        jPnMain.add(jLabel10);
        jLabel10.setBounds(30, 200, 80, 17);

        jTxtCalled.setFont(new java.awt.Font("Tahoma", 0, 14));
        jPnMain.add(jTxtCalled);
        jTxtCalled.setBounds(430, 150, 170, 23);

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Geburtsort");
        jPnMain.add(jLabel11);
        jLabel11.setBounds(340, 240, 80, 17);

        jTxtBirtPlace.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTxtBirtPlace.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTxtBirtPlaceFocusGained(evt);
            }
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTxtBirtPlaceFocusLost(evt);
            }
        });
        jPnMain.add(jTxtBirtPlace);
        jTxtBirtPlace.setBounds(430, 240, 170, 23);

        jTxtDeadPlace.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTxtDeadPlace.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTxtDeadPlaceFocusGained(evt);
            }
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTxtDeadPlaceFocusLost(evt);
            }
        });
        jPnMain.add(jTxtDeadPlace);
        jTxtDeadPlace.setBounds(430, 270, 170, 23);

        jBtnNameBirt.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnNameBirt.setText("Geburtsname");
        jBtnNameBirt.setToolTipText("Geburtsname mit Name des letzten Satzes belegen");
        jBtnNameBirt.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jBtnNameBirt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnNameBirtActionPerformed(evt);
            }
        });
        jPnMain.add(jBtnNameBirt);
        jBtnNameBirt.setBounds(6, 155, 110, 25);

        jCbxmitFoto.setFont(new java.awt.Font("Tahoma", 0, 14));
        jCbxmitFoto.setText("mit Foto");
        jPnMain.add(jCbxmitFoto);
        jCbxmitFoto.setBounds(360, 305, 90, 25);

        jCbxKopie.setFont(new java.awt.Font("Tahoma", 0, 14));
        jCbxKopie.setText("Kopie");
        jPnMain.add(jCbxKopie);
        jCbxKopie.setBounds(460, 305, 90, 25);

        jCbxSoldat.setFont(new java.awt.Font("Tahoma", 0, 14));
        jCbxSoldat.setText("Soldat");
        jPnMain.add(jCbxSoldat);
        jCbxSoldat.setBounds(360, 330, 90, 25);

        jCbxJungfer.setFont(new java.awt.Font("Tahoma", 0, 14));
        jCbxJungfer.setText("Jüngling/Jungfer");
        jPnMain.add(jCbxJungfer);
        jCbxJungfer.setBounds(460, 330, 120, 25);

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Bild1");
        jPnMain.add(jLabel12);
        jLabel12.setBounds(20, 430, 90, 17);

        jTxtBild1.setEditable(false);
        jTxtBild1.setFont(new java.awt.Font("Tahoma", 0, 14));
        jPnMain.add(jTxtBild1);
        jTxtBild1.setBounds(120, 430, 220, 23);

        jTxtPrintPlace.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTxtPrintPlace.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTxtPrintPlaceFocusGained(evt);
            }
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTxtPrintPlaceFocusLost(evt);
            }
        });
        jPnMain.add(jTxtPrintPlace);
        jTxtPrintPlace.setBounds(430, 360, 170, 23);

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Druckerei");
        jPnMain.add(jLabel14);
        jLabel14.setBounds(30, 360, 80, 17);

        jTxtDruckerei.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTxtDruckerei.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTxtDruckereiFocusGained(evt);
            }
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTxtDruckereiFocusLost(evt);
            }
        });
        jPnMain.add(jTxtDruckerei);
        jTxtDruckerei.setBounds(120, 360, 220, 23);

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("Bilderpfad");
        jPnMain.add(jLabel15);
        jLabel15.setBounds(20, 390, 90, 17);

        jTxtBildPfad.setEditable(false);
        jTxtBildPfad.setFont(new java.awt.Font("Tahoma", 0, 14));
        jPnMain.add(jTxtBildPfad);
        jTxtBildPfad.setBounds(120, 390, 220, 23);

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Bild2");
        jPnMain.add(jLabel16);
        jLabel16.setBounds(20, 460, 90, 17);

        jTxtBild2.setEditable(false);
        jTxtBild2.setFont(new java.awt.Font("Tahoma", 0, 14));
        jPnMain.add(jTxtBild2);
        jTxtBild2.setBounds(120, 460, 220, 23);

        jBtnDeadPlace.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnDeadPlace.setText("Sterbeort");
        jBtnDeadPlace.setToolTipText("Sterbeort mit Geburtsort belegen");
        jBtnDeadPlace.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnDeadPlaceActionPerformed(evt);
            }
        });
        jPnMain.add(jBtnDeadPlace);
        jBtnDeadPlace.setBounds(341, 270, 90, 25);

        // The folder icon is loaded from the classpath next to the classes.
        jBtnPfad.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelrenex/resources/stock_open-16.png"))); // NOI18N
        jBtnPfad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnPfadActionPerformed(evt);
            }
        });
        jPnMain.add(jBtnPfad);
        jBtnPfad.setBounds(350, 390, 40, 20);

        jTBtnShowImage.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTBtnShowImage.setText("Bilder anzeigen");
        jTBtnShowImage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTBtnShowImageActionPerformed(evt);
            }
        });
        jPnMain.add(jTBtnShowImage);
        jTBtnShowImage.setBounds(350, 430, 150, 25);

        jBtnimgChange.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnimgChange.setText("Tauschen");
        jBtnimgChange.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnimgChangeActionPerformed(evt);
            }
        });
        jPnMain.add(jBtnimgChange);
        jBtnimgChange.setBounds(500, 430, 100, 25);

        jBtnsetup.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnsetup.setText("Einstellungen");
        jBtnsetup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnsetupActionPerformed(evt);
            }
        });
        jPnMain.add(jBtnsetup);
        jBtnsetup.setBounds(270, 520, 170, 25);

        jBtnignore.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnignore.setText("unbearbeitet lassen");
        jBtnignore.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnignoreActionPerformed(evt);
            }
        });
        jPnMain.add(jBtnignore);
        jBtnignore.setBounds(350, 460, 150, 25);

        jBtnZsave.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnZsave.setText("Datei Speichern");
        jBtnZsave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnZsaveActionPerformed(evt);
            }
        });
        jPnMain.add(jBtnZsave);
        jBtnZsave.setBounds(450, 490, 150, 25);

        jBtnCheck.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnCheck.setText("Eingaben prüfen");
        jBtnCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnCheckActionPerformed(evt);
            }
        });
        jPnMain.add(jBtnCheck);
        jBtnCheck.setBounds(450, 520, 150, 25);

        jBtnSavemit.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnSavemit.setText("Schreiben und Verschieben");
        jBtnSavemit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnSavemitActionPerformed(evt);
            }
        });
        jPnMain.add(jBtnSavemit);
        jBtnSavemit.setBounds(60, 490, 200, 25);

        jBtnsaveohne.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnsaveohne.setText("Schreiben ohne Verschieben");
        jBtnsaveohne.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jBtnsaveohne.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnsaveohneActionPerformed(evt);
            }
        });
        jPnMain.add(jBtnsaveohne);
        jBtnsaveohne.setBounds(60, 520, 200, 25);

        jBtnEnde.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnEnde.setText("Beenden");
        jBtnEnde.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnEndeActionPerformed(evt);
            }
        });
        jPnMain.add(jBtnEnde);
        jBtnEnde.setBounds(270, 490, 170, 25);

        jTxtNameBirt.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTxtNameBirt.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTxtNameBirtFocusGained(evt);
            }
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTxtNameBirtFocusLost(evt);
            }
        });
        jPnMain.add(jTxtNameBirt);
        jTxtNameBirt.setBounds(120, 155, 222, 23);

        jTxtBeruf.setFont(new java.awt.Font("Tahoma", 0, 14));
        jPnMain.add(jTxtBeruf);
        jTxtBeruf.setBounds(120, 200, 222, 23);

        jLblErsteller.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLblErsteller.setText("Ersteller:");
        jPnMain.add(jLblErsteller);
        jLblErsteller.setBounds(430, 410, 170, 17);

        jLblSammlung.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLblSammlung.setText("Sammlung/Ort:");
        jPnMain.add(jLblSammlung);
        jLblSammlung.setBounds(430, 390, 170, 17);

        jLbCnttext.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLbCnttext.setText("unbearbeitet:");
        jPnMain.add(jLbCnttext);
        jLbCnttext.setBounds(450, 44, 100, 20);

        jLbCnt1text.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLbCnt1text.setText("erfasst:");
        jPnMain.add(jLbCnt1text);
        jLbCnt1text.setBounds(450, 14, 100, 20);

        jLbCnt.setFont(new java.awt.Font("Tahoma", 0, 14));
        jPnMain.add(jLbCnt);
        jLbCnt.setBounds(550, 44, 70, 20);

        jLbCnt1.setFont(new java.awt.Font("Tahoma", 0, 14));
        jPnMain.add(jLbCnt1);
        jLbCnt1.setBounds(550, 14, 70, 20);
        // The two thumbnails and the list of similar records fill the bottom row below the
        // buttons.
        jPnMain.add(imageView1);
        imageView1.setBounds(5, 550, 150, 150);
        jPnMain.add(imageView2);
        imageView2.setBounds(170, 550, 150, 150);

        JScrollPane sc=new JScrollPane(sim);
        jPnMain.add(sc);
        sc.setBounds(325, 550,290, 150);
        
        getContentPane().add(jPnMain, java.awt.BorderLayout.CENTER);

        // The frame is packed here, but the constructor then sets its bounds explicitly.
        pack();
    }//GEN-END:initComponents

	private void jBtnsetupActionPerformed(java.awt.event.ActionEvent evt) {
		callsetup();
	}

	/**
	 * Saves the current records to the old path first, so nothing is lost if the settings dialog
	 * changes BildPfad. After the dialog returns, setFields rereads the CSV and the images from
	 * the settings in prgProp and resets aktimage to 0, and setimage shows the first card.
	 */
	private void callsetup() {
		writeDaten(prgProp.getProperty("BildPfad")+fSep+"Bilddaten.csv");
		ShowProps diaProps = new ShowProps(this, true, prgProp);
		diaProps.setLocationRelativeTo(this);
		diaProps.setVisible(true);
		setFields();
		setimage();
	}
	
    /**
     * The close-window path writes records, settings and vocabularies before EXIT_ON_CLOSE ends
     * the program.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        writeDaten(prgProp.getProperty("BildPfad")+fSep+"Bilddaten.csv");
        saveProps(false);
        writeNames();
    }//GEN-LAST:event_formWindowClosing

    /**
     * Writes the same three things as closing the window, then disposes the frame and exits
     * directly.
     */
    private void jBtnEndeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnEndeActionPerformed
        saveProps(false);
        writeNames();
        writeDaten(prgProp.getProperty("BildPfad")+fSep+"Bilddaten.csv");
        dispose();
        System.exit(0);
    }//GEN-LAST:event_jBtnEndeActionPerformed

    /**
     * Lets the user pick a new image directory. The current records are written to the old
     * directory before anything switches, so records entered there are kept.
     */
    private void jBtnPfadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnPfadActionPerformed
        String pfad=prgProp.getProperty("BildPfad");
		// Falls back to an empty path when no BildPfad is set, and the chooser uses that as its
		// starting directory.
		File way=new File("");
		if (null!=pfad) way = new File(pfad);
		File ziel = showFileDialog(way, null,
				"Bilder Wurzelverzeichnis anwählen", JFileChooser.OPEN_DIALOG,
				JFileChooser.DIRECTORIES_ONLY, false);
		if (ziel != null) {
			jTxtBildPfad.setText(ziel.getPath());
            writeDaten(prgProp.getProperty("BildPfad")+fSep+"Bilddaten.csv");
            String datenfile = ziel.getPath()+fSep+"Bilddaten.csv";
        	File datenf=new File(datenfile);
        	// As in setFields, a missing CSV is created empty and an existing one is backed up
        	// before it is read.
        	if (!datenf.exists()) {
        		try {datenf.createNewFile();}
        		catch (Exception ex) {}
        	} else {
        		writeCopy(datenfile);
        	}           
            readDaten(ziel.getPath()+fSep+"Bilddaten.csv");
			// The new path is stored only in memory here. It reaches Einstellungen.xml when
			// saveProps next runs, on exit.
			prgProp.setProperty("BildPfad", ziel.getPath());
            File fpfad = new File(ziel.getPath());
            // The image position restarts at the first sorted file of the new directory.
            aktimage = 0;
            images = fpfad.listFiles(new OnlyExt(fext)); 
            if (null != images) Arrays.sort(images);
            setimage();
		}
    }//GEN-LAST:event_jBtnPfadActionPerformed

    /**
     * Shows or hides the image dialog and relabels the toggle to match.
     */
    private void jTBtnShowImageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTBtnShowImageActionPerformed
        if (jTBtnShowImage.isSelected()) {
            jTBtnShowImage.setText("Bilder ausblenden");
            dialog.setVisible(true);
        } else {
            jTBtnShowImage.setText("Bilder anzeigen");
            dialog.setVisible(false);
        }
    }//GEN-LAST:event_jTBtnShowImageActionPerformed

    /**
     * Moves the current card's images into the "unbearbeitet" subfolder without writing a record,
     * clears the form and shows the next card.
     */
    private void jBtnignoreActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnignoreActionPerformed
        String bFile = jTxtBildPfad.getText()+fSep+"unbearbeitet"+fSep;
        shiftfiles(bFile);
        resetFields();
        setimage();
    }//GEN-LAST:event_jBtnignoreActionPerformed

    /**
     * Writes all records, then backs up the file that was just written.
     */
    private void jBtnZsaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnZsaveActionPerformed
        String file = prgProp.getProperty("BildPfad")+fSep+"Bilddaten.csv";
	    writeDaten(file);
	    writeCopy(file);
    }//GEN-LAST:event_jBtnZsaveActionPerformed

    /**
     * Swaps only the two paths and their display. aktimage is unchanged, so shiftfiles still moves
     * the same files. saveData writes the swapped Bild1 and Bild2 names into the Dateiname1 and
     * Dateiname2 columns.
     */
    private void jBtnimgChangeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnimgChangeActionPerformed
        System.out.println("Bilder tauschen");
        String tmp=file1;
        file1=file2;
        file2=tmp;
        fillImage();
        dialog.repaint();
        repaint();
    }//GEN-LAST:event_jBtnimgChangeActionPerformed

    /**
     * Hides both windows and opens CheckDialog with the record list, the image path and lineCount
     * minus one. myPropChgListener shows the windows again when the dialog reports "closed".
     */
    private void jBtnCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnCheckActionPerformed
        setVisible(false);
        dialog.setVisible(false);
        CheckDialog cd=new CheckDialog(this, false, zeilen,jTxtBildPfad.getText(),lineCount-1);
        cd.addPropertyChangeListener(myPropChgListener);
        cd.setVisible(true);
    }//GEN-LAST:event_jBtnCheckActionPerformed

    /**
     * The images are moved to "bearbeitet" and the next card shown only when saveData accepted the
     * input. Focus then goes to the first-name field of the gender set in the settings, not the
     * one selected on the form.
     */
    private void jBtnSavemitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnSavemitActionPerformed
        String bFile = jTxtBildPfad.getText()+fSep+"bearbeitet"+fSep;

        if (saveData()) {
            shiftfiles(bFile);
            setimage();
        }
		String tmp = prgProp.getProperty("SexMale");
		if (null != tmp) {
			if (Boolean.valueOf(tmp)) jTxtVornameman.requestFocus();
			else jTxtVornamewife.requestFocus();
		} else jTxtVornameman.requestFocus();

   }//GEN-LAST:event_jBtnSavemitActionPerformed

    /**
     * Stores a record but keeps the current card, so more records can be entered for the same
     * images before moving on.
     */
    private void jBtnsaveohneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnsaveohneActionPerformed
        saveData();
		String tmp = prgProp.getProperty("SexMale");
		if (null != tmp) {
			if (Boolean.valueOf(tmp)) jTxtVornameman.requestFocus();
			else jTxtVornamewife.requestFocus();
		} else jTxtVornameman.requestFocus();
    }//GEN-LAST:event_jBtnsaveohneActionPerformed

    /**
     * Copies the birth place into the death place field.
     */
    private void jBtnDeadPlaceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnDeadPlaceActionPerformed
        jTxtDeadPlace.setText(jTxtBirtPlace.getText());
    }//GEN-LAST:event_jBtnDeadPlaceActionPerformed

    /**
     * Copies the occupation place into the print place field.
     */
    private void jBtnPrintPlaceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnPrintPlaceActionPerformed
        jTxtPrintPlace.setText(jTxtOccuPlace.getText());
    }//GEN-LAST:event_jBtnPrintPlaceActionPerformed

    /**
     * lastname is the untrimmed surname of the last record saved, or the value restored from the
     * settings.
     */
    private void jBtnNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnNameActionPerformed
        jTxtName.setText(lastname);
    }//GEN-LAST:event_jBtnNameActionPerformed

    private void jBtnFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnFileActionPerformed
    }//GEN-LAST:event_jBtnFileActionPerformed

    private void jBtnNameBirtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnNameBirtActionPerformed
        // Fills the birth name from the same last surname.
        jTxtNameBirt.setText(lastname);
    }//GEN-LAST:event_jBtnNameBirtActionPerformed

    /**
     * Opens the male first-name suggestions two pixels below the field. The point is converted
     * from panel to screen coordinates because PopupFactory takes screen positions. Nothing opens
     * while gender is unknown.
     */
    private void jTxtVornamemanFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtVornamemanFocusGained
        if (null!=wname && null!=mname && !jRbUnknown.isSelected()) {
            PopupFactory factory=PopupFactory.getSharedInstance();
            Point pt = new Point(jTxtVornameman.getX() , jTxtVornameman.getY() + jTxtVornameman.getHeight() + 2);
            SwingUtilities.convertPointToScreen(pt, jPnMain);
            if (jRbMan.isSelected()) {
                // The popup takes the field's width and a height of 150. The selection is cleared,
                // so no earlier pick stays highlighted.
                mname.setPreferredSize(new Dimension(jTxtVornameman.getWidth(),150));
                try {
                    mname.filterList.clearSelection();
                } catch(Exception ex) {}
                pList=factory.getPopup(Pelrenex.this, mname, pt.x, pt.y);
            } 
            pList.show();
        }
    }//GEN-LAST:event_jTxtVornamemanFocusGained

    /**
     * A typed first name that is new is learned only when a popup was open: it is added to the set
     * written on exit, to the autocomplete list and to the popup's model. Then the first name
     * becomes a search criterion, and findsimname refreshes the similar-record list.
     */
    private void jTxtVornamemanFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtVornamemanFocusLost
        if (null != pList) {
            pList.hide();
            pList = null;
            if (jRbMan.isSelected()) {
                String name = jTxtVornameman.getText();
                if (!man.contains(name)) {
                    man.add(name);
                    lman.add(name);
                    ((FilterModel) mname.filterList.getModel()).addElement(name);
                }
            }
        }
		aktvname = jTxtVornameman.getText().trim();
		findsimname();
    }//GEN-LAST:event_jTxtVornamemanFocusLost

    /**
     * Mirrors the male handler for the female first-name field and its list.
     */
    private void jTxtVornamewifeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtVornamewifeFocusGained
        if (null!=wname && null!=mname && !jRbUnknown.isSelected()) {
            PopupFactory factory = PopupFactory.getSharedInstance();
            Point pt = new Point(jTxtVornamewife.getX(), jTxtVornamewife.getY() + jTxtVornamewife.getHeight() + 2);
            SwingUtilities.convertPointToScreen(pt, jPnMain);
            if (jRbWife.isSelected()) {
                wname.setPreferredSize(new Dimension(jTxtVornamewife.getWidth(), 150));
                try {
                    wname.filterList.clearSelection();
                } catch (Exception ex) {
                }
                pList = factory.getPopup(Pelrenex.this, wname,
                        pt.x, pt.y);
            }
            pList.show();
        }
    }//GEN-LAST:event_jTxtVornamewifeFocusGained

    /**
     * Mirrors the male handler, but learns into the female vocabulary.
     */
    private void jTxtVornamewifeFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtVornamewifeFocusLost
        if (null!=pList) {
            pList.hide();
            pList=null;
            if (jRbWife.isSelected()) {
                String name=jTxtVornamewife.getText();
                if (!wife.contains(name)) {
                    wife.add(name);
                    lwife.add(name);
                    ((FilterModel)wname.filterList.getModel()).addElement(name);
                }
            }
        }
		aktvname = jTxtVornamewife.getText().trim();
		findsimname();
    }//GEN-LAST:event_jTxtVornamewifeFocusLost

    /**
     * Opens the surname suggestions below the surname field, sized like the other popups.
     */
    private void jTxtNameFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtNameFocusGained
        if (null!=fname) {
            PopupFactory factory=PopupFactory.getSharedInstance();
            Point pt = new Point(jTxtName.getX() , jTxtName.getY() + jTxtName.getHeight() + 2);
            SwingUtilities.convertPointToScreen(pt, jPnMain);
            fname.setPreferredSize(new Dimension(jTxtName.getWidth(),150));
            try {
                fname.filterList.clearSelection();
            } catch(Exception ex) {}
            pList=factory.getPopup(Pelrenex.this, fname, pt.x, pt.y);
            pList.show();
        }
    }//GEN-LAST:event_jTxtNameFocusGained

    /**
     * The surname and birth-name popups share the famname set, so a new name goes into both list
     * models. The trimmed surname then becomes a search criterion for findsimname.
     */
    private void jTxtNameFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtNameFocusLost
        if (null!=pList) {
            pList.hide();
            pList=null;
            String name=jTxtName.getText();
            if (!famname.contains(name)) {
                famname.add(name);
                lfamname.add(name);
                ((FilterModel)fname.filterList.getModel()).addElement(name);
                ((FilterModel)fbname.filterList.getModel()).addElement(name);
            }
        }
		aktname = jTxtName.getText().trim();
		findsimname();
    }//GEN-LAST:event_jTxtNameFocusLost

	// Listet bereits erfasste Saetze mit gleichem Vornamen, Namen bzw. Sterbedatum
	private void findsimname() {
        ((DefaultListModel<String>)sim.getModel()).removeAllElements();
        // Compares column 1 (first name), column 2 (surname) and column 9 (death date) of each
        // record, following the order in head, with aktvname, aktname and aktges. Each branch
        // covers one combination of which criteria are filled, and a record is listed when its
        // columns equal the filled criteria; entries read "surname, first name *birth +death".
        System.out.println(aktname+"-"+aktvname+"-"+aktges);
        for (int i=0;i<zeilen.size();i++ ) {
			// The -1 limit keeps trailing empty columns. Together with readDaten's padding, this
			// ensures indices up to 9 exist even in short rows.
			String parts[] = zeilen.elementAt(i).split(";", -1);
			if (parts[1].equals(aktvname) && aktname.isEmpty() && aktges.isEmpty()) {
				String entry = parts[2] + ", " + parts[1] + " *" + parts[7] + " +" + parts[9];
				((DefaultListModel<String>)sim.getModel()).addElement(entry);
			}
			if (!(aktges.isEmpty() && aktname.isEmpty() && aktvname.isEmpty())) {
				if (parts[1].equals(aktvname) && parts[2].equals(aktname) && aktges.isEmpty()) {
					String entry = parts[2] + ", " + parts[1] + " *" + parts[7] + " +" + parts[9];
					((DefaultListModel<String>)sim.getModel()).addElement(entry);
				}
				if (parts[1].equals(aktvname) && aktname.isEmpty() && parts[9].equals(aktges)) {
					String entry = parts[2] + ", " + parts[1] + " *" + parts[7] + " +" + parts[9];
					((DefaultListModel<String>)sim.getModel()).addElement(entry);
				}
				if (parts[2].equals(aktname) && aktges.isEmpty() && aktvname.isEmpty()) {
					String entry = parts[2] + ", " + parts[1] + " *" + parts[7] + " +" + parts[9];
					((DefaultListModel<String>)sim.getModel()).addElement(entry);
				}
				if (parts[2].equals(aktname) && parts[9].equals(aktges) && aktvname.isEmpty()) {
					String entry = parts[2] + ", " + parts[1] + " *" + parts[7] + " +" + parts[9];
					((DefaultListModel<String>)sim.getModel()).addElement(entry);
				}
				if (parts[9].equals(aktges) && aktname.isEmpty() && aktvname.isEmpty()) {
					String entry = parts[2] + ", " + parts[1] + " *" + parts[7] + " +" + parts[9];
					((DefaultListModel<String>)sim.getModel()).addElement(entry);
				}
				if (parts[1].equals(aktvname) && parts[2].equals(aktname) && parts[9].equals(aktges)) {
					String entry = parts[2] + ", " + parts[1] + " *" + parts[7] + " +" + parts[9];
					((DefaultListModel<String>)sim.getModel()).addElement(entry);
				}
			}
        }
        
    }

    /**
     * Opens the birth-name suggestions, which draw on the same family-name vocabulary as the
     * surname field.
     */
    private void jTxtNameBirtFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtNameBirtFocusGained
        if (null!=fbname) {
            PopupFactory factory=PopupFactory.getSharedInstance();
            Point pt = new Point(jTxtNameBirt.getX() , jTxtNameBirt.getY() + jTxtNameBirt.getHeight() + 2);
            SwingUtilities.convertPointToScreen(pt, jPnMain);
            fbname.setPreferredSize(new Dimension(jTxtNameBirt.getWidth(),150));
            try {
                fbname.filterList.clearSelection();
            } catch(Exception ex) {}
            pList=factory.getPopup(Pelrenex.this, fbname, pt.x, pt.y);
            pList.show();
        }
    }//GEN-LAST:event_jTxtNameBirtFocusGained

    /**
     * A new birth name is added to the shared famname set and to both family-name list models,
     * like a new surname.
     */
    private void jTxtNameBirtFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtNameBirtFocusLost
        if (null!=pList) {
            pList.hide();
            pList=null;
            String name=jTxtNameBirt.getText();
            if (!famname.contains(name)) {
                famname.add(name);
                lfamname.add(name);
                ((FilterModel)fbname.filterList.getModel()).addElement(name);
                ((FilterModel)fname.filterList.getModel()).addElement(name);
            }
            getFocusOwner();
        }
    }//GEN-LAST:event_jTxtNameBirtFocusLost

    /**
     * Opens the printer suggestions below the printer field.
     */
    private void jTxtDruckereiFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtDruckereiFocusGained
        if (null!=dname) {
            PopupFactory factory=PopupFactory.getSharedInstance();
            Point pt = new Point(jTxtDruckerei.getX() , jTxtDruckerei.getY() + jTxtDruckerei.getHeight() + 2);
            SwingUtilities.convertPointToScreen(pt, jPnMain);
            dname.setPreferredSize(new Dimension(jTxtDruckerei.getWidth(),150));
            try {
                dname.filterList.clearSelection();
            } catch(Exception ex) {}
            pList=factory.getPopup(Pelrenex.this, dname, pt.x, pt.y);
            pList.show();
        }
    }//GEN-LAST:event_jTxtDruckereiFocusGained

    /**
     * Splits text of the form "X in Y" into printer X and print place Y. The split runs on every
     * focus loss, whether or not a popup was open. New printers are not learned here; saveData
     * does that.
     */
    private void jTxtDruckereiFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtDruckereiFocusLost
        String name[]=jTxtDruckerei.getText().split(" in ");
		jTxtDruckerei.setText(name[0]);
		System.out.println(name[0]);
		if (name.length>1) {
			jTxtPrintPlace.setText(name[1].trim());
		}
        if (null!=pList) {
            pList.hide(); 
            pList=null;
			System.out.println("reset Focus");
        }
    }//GEN-LAST:event_jTxtDruckereiFocusLost

    /**
     * Opens the occupation-place suggestions, shifted 5 pixels right of the field.
     */
    private void jTxtOccuPlaceFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtOccuPlaceFocusGained
        if (null!=oplaces) {
            PopupFactory factory=PopupFactory.getSharedInstance();
            Point pt = new Point(jTxtOccuPlace.getX() + 5, jTxtOccuPlace.getY() + jTxtOccuPlace.getHeight() + 2);
            SwingUtilities.convertPointToScreen(pt, jPnMain);
            oplaces.setPreferredSize(new Dimension(jTxtOccuPlace.getWidth(),150));
            try {
                oplaces.filterList.clearSelection();
            } catch(Exception ex) {}
            pList=factory.getPopup(Pelrenex.this, oplaces, pt.x, pt.y);
            pList.show();
        }
    }//GEN-LAST:event_jTxtOccuPlaceFocusGained

    /**
     * A new place goes into the shared orte set and into all four place list models, so every
     * place field can suggest it.
     */
    private void jTxtOccuPlaceFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtOccuPlaceFocusLost
        if (null!=pList) {
            pList.hide();
            pList=null;
            String name=jTxtOccuPlace.getText();
            if (!orte.contains(name)) {
                orte.add(name);
                lorte.add(name);
                ((FilterModel)dplaces.filterList.getModel()).addElement(name);
                ((FilterModel)bplaces.filterList.getModel()).addElement(name);
                ((FilterModel)oplaces.filterList.getModel()).addElement(name);
                ((FilterModel)pplaces.filterList.getModel()).addElement(name);
            }
            getFocusOwner();
        }
    }//GEN-LAST:event_jTxtOccuPlaceFocusLost

    /**
     * Learns a new birth place into all four place lists, like the occupation place.
     */
    private void jTxtBirtPlaceFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtBirtPlaceFocusLost
        if (null!=pList) {
            pList.hide();
            pList=null;
            String name=jTxtBirtPlace.getText();
            if (!orte.contains(name)) {
                orte.add(name);
                lorte.add(name);
                ((FilterModel)dplaces.filterList.getModel()).addElement(name);
                ((FilterModel)bplaces.filterList.getModel()).addElement(name);
                ((FilterModel)oplaces.filterList.getModel()).addElement(name);
                ((FilterModel)pplaces.filterList.getModel()).addElement(name);
            }
            getFocusOwner();
        }
    }//GEN-LAST:event_jTxtBirtPlaceFocusLost

    /**
     * Opens the death-place suggestions below the field.
     */
    private void jTxtDeadPlaceFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtDeadPlaceFocusGained
        if (null!=dplaces) {
            PopupFactory factory=PopupFactory.getSharedInstance();
            Point pt = new Point(jTxtDeadPlace.getX() , jTxtDeadPlace.getY() + jTxtDeadPlace.getHeight() + 2);
            SwingUtilities.convertPointToScreen(pt, jPnMain);
            dplaces.setPreferredSize(new Dimension(jTxtDeadPlace.getWidth(),150));
            try {
                dplaces.filterList.clearSelection();
            } catch(Exception ex) {}
            pList=factory.getPopup(Pelrenex.this, dplaces, pt.x, pt.y);
            pList.show();
        }
    }//GEN-LAST:event_jTxtDeadPlaceFocusGained

    /**
     * Learns a new death place into all four place lists.
     */
    private void jTxtDeadPlaceFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtDeadPlaceFocusLost
        if (null!=pList) {
            pList.hide();
            pList=null;
            String name=jTxtDeadPlace.getText();
            if (!orte.contains(name)) {
                orte.add(name);
                lorte.add(name);
                ((FilterModel)dplaces.filterList.getModel()).addElement(name);
                ((FilterModel)bplaces.filterList.getModel()).addElement(name);
                ((FilterModel)oplaces.filterList.getModel()).addElement(name);
                ((FilterModel)pplaces.filterList.getModel()).addElement(name);
            }
            getFocusOwner();
        }
    }//GEN-LAST:event_jTxtDeadPlaceFocusLost

    /**
     * Opens the print-place suggestions below the field.
     */
    private void jTxtPrintPlaceFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtPrintPlaceFocusGained
        if (null!=pplaces) {
            PopupFactory factory=PopupFactory.getSharedInstance();
            Point pt = new Point(jTxtPrintPlace.getX() , jTxtPrintPlace.getY() + jTxtPrintPlace.getHeight() + 2);
            SwingUtilities.convertPointToScreen(pt, jPnMain);
            pplaces.setPreferredSize(new Dimension(jTxtPrintPlace.getWidth(),150));
            try {
                pplaces.filterList.clearSelection();
            } catch(Exception ex) {}
            pList=factory.getPopup(Pelrenex.this, pplaces, pt.x, pt.y);
            pList.show();
        }
    }//GEN-LAST:event_jTxtPrintPlaceFocusGained

    /**
     * Unlike the other place fields, this one learns its text even when no popup was open.
     */
    private void jTxtPrintPlaceFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtPrintPlaceFocusLost
        if (null!=pList) {
            pList.hide();
            pList=null;
        }
        String name=jTxtPrintPlace.getText();
        if (!orte.contains(name)) {
            orte.add(name);
            lorte.add(name);
            ((FilterModel)dplaces.filterList.getModel()).addElement(name);
            ((FilterModel)bplaces.filterList.getModel()).addElement(name);
            ((FilterModel)oplaces.filterList.getModel()).addElement(name);
            ((FilterModel)pplaces.filterList.getModel()).addElement(name);
        }
    }//GEN-LAST:event_jTxtPrintPlaceFocusLost

    /**
     * Opens the birth-place suggestions, shifted 5 pixels right like the occupation place.
     */
    private void jTxtBirtPlaceFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTxtBirtPlaceFocusGained
        if (null!=bplaces) {
            PopupFactory factory=PopupFactory.getSharedInstance();
            Point pt = new Point(jTxtBirtPlace.getX() + 5, jTxtBirtPlace.getY() + jTxtBirtPlace.getHeight() + 2);
            SwingUtilities.convertPointToScreen(pt, jPnMain);
            bplaces.setPreferredSize(new Dimension(jTxtBirtPlace.getWidth(),150));
            try {
                bplaces.filterList.clearSelection();
            } catch(Exception ex) {}
            pList=factory.getPopup(Pelrenex.this, bplaces, pt.x, pt.y);
            pList.show();
        }
    }//GEN-LAST:event_jTxtBirtPlaceFocusGained

    /**
     * Turns commas into dots, so "12,5" becomes "12.5". The birth date is stored in aktgeb, and
     * the similar-record list is refreshed.
     */
    private void jFTBirtFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFTBirtFocusLost
		jFTBirt.setText(jFTBirt.getText().replaceAll(",", "."));
		aktgeb = jFTBirt.getText();
		findsimname();
    }//GEN-LAST:event_jFTBirtFocusLost
    
	private void jFTBirtFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFTBirtFocusGained
	}// GEN-LAST:event_jFTBirtFocusGained
    
    /**
     * Normalizes commas the same way. The death date becomes a search criterion that findsimname
     * compares with column 9.
     */
    private void jFTDeadFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFTDeadFocusLost
		jFTDead.setText(jFTDead.getText().replaceAll(",", "."));
		aktges = jFTDead.getText();
		findsimname();
    }//GEN-LAST:event_jFTDeadFocusLost
    
    private void jFTDeadFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFTDeadFocusGained
	}// GEN-LAST:event_jFTDeadFocusGained

    /**
     * Runs on every key release. Once the text is one to three digits followed by a single space,
     * "Jahre" is appended, so "42 " becomes "42 Jahre".
     */
    private void jTxtAlterKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTxtAlterKeyReleased
        String text=jTxtAlter.getText();
        if (text.matches("\\d{1,3} ")) jTxtAlter.setText(text+"Jahre");
    }//GEN-LAST:event_jTxtAlterKeyReleased
        
    /**
     * With onstart true, only the current properties are written, because the dialog does not
     * exist during construction. Otherwise the last surname and both window geometries are stored
     * first, each as "x y w h", for example "100 100 630 730".
     */
    public void saveProps(boolean onstart) {
    	if (!onstart) {
    		prgProp.setProperty("LastName",lastname);
        	// Positionen speichern
    		Point ip=dialog.getLocation();
    		Dimension id=dialog.getSize();
    		
    		prgProp.setProperty("BildFenster",String.format("%1$d %2$d %3$d %4$d",ip.x,ip.y,id.width,id.height));
    		ip=getLocation();
    		id=getSize();
    		prgProp.setProperty("HauptFenster",String.format("%1$d %2$d %3$d %4$d",ip.x,ip.y,id.width,id.height));
    	}
		try {
			// Overwrites Einstellungen.xml in the working directory. Any failure only shows a
			// message.
			FileOutputStream fo = new FileOutputStream(new File ("Einstellungen.xml"));
			prgProp.storeToXML(fo, "Pelrenex");
			fo.close();
		} catch (Exception ex) {JOptionPane.showMessageDialog(null,"Properties konnten nicht gespeichert werden.");}
    }

    /**
     * Restores gender, the photo flag and the first title entries from the settings and clears
     * every text field. The four search criteria are emptied, so the next findsimname starts
     * without the previous record's values.
     */
    private void resetFields() {
		String tmp = prgProp.getProperty("SexMale");
		if (null != tmp) {
			jRbMan.setSelected(Boolean.valueOf(tmp));
			jRbWife.setSelected(!Boolean.valueOf(tmp));
			jTxtVornameman.setVisible(Boolean.valueOf(tmp));
			jTxtVornamewife.setVisible(!Boolean.valueOf(tmp));
		} else { 
			jRbMan.setSelected(true);
			jRbWife.setSelected(false);
			jTxtVornameman.setVisible(true);
			jTxtVornamewife.setVisible(false);
		}
		if (jCbxTitel.getItemCount() > 0) jCbxTitel.setSelectedIndex(0);
		if (jCbxATitel.getItemCount() > 0) jCbxATitel.setSelectedIndex(0);

		tmp = prgProp.getProperty("mitFoto");
		jCbxmitFoto.setSelected(Boolean.valueOf(tmp));
		jCbxKopie.setSelected(false);
		jCbxSoldat.setSelected(false);
		jCbxJungfer.setSelected(false);
		jFTBirt.setText("");
		jFTDead.setText("");
		jTxtBemerkung.setText("");
		jTxtAlter.setText("");
		jTxtCalled.setText("");
		jTxtBirtPlace.setText("");
		jTxtDeadPlace.setText("");
		jTxtOccuPlace.setText("");
		jTxtPrintPlace.setText("");
		jTxtDruckerei.setText("");
		jTxtBeruf.setText("");
		jTxtName.setText("");
		jTxtNameBirt.setText("");
		jTxtVornameman.setText("");
		jTxtVornamewife.setText("");
		aktname = "";
		aktvname = "";
		aktgeb = "";
		aktges = "";
	}    

    /**
     * Builds one record from the form, appends it to zeilen and clears the form, returning false
     * without storing when surname, visible first name and birth name are all empty. The record
     * has 29 columns joined by 28 semicolons, in the same order as head.
     */
    private boolean saveData() {
        if (jTxtName.getText().isEmpty() && (jRbWife.isSelected() ? jTxtVornamewife : jTxtVornameman).getText().isEmpty() && jTxtNameBirt.getText().isEmpty()) {
            JOptionPane.showMessageDialog(null,"Keine Daten eingegeben.");
            return false;
        }
        StringBuilder sb = new StringBuilder();
        // The gender code is "w", "m" or "u", and each is paired with the first-name field that is
        // shown for that gender.
        if (jRbWife.isSelected()) {
            sb.append("w;");
            sb.append(jTxtVornamewife.getText().trim()).append(";");
        } else {
			if (jRbMan.isSelected()) {
				sb.append("m;");
				sb.append(jTxtVornameman.getText().trim()).append(";");
			} else {
				sb.append("u;");
				sb.append(jTxtVornameman.getText().trim()).append(";");
        	}
        }
        sb.append(jTxtName.getText().trim()).append(";");
        // Remembered untrimmed for the Name buttons and for the settings file.
        lastname = jTxtName.getText();
        sb.append(jTxtNameBirt.getText().trim()).append(";");
        sb.append(jTxtCalled.getText().trim()).append(";");
        Object ob;
        ob = jCbxTitel.getSelectedItem();
        sb.append(null != ob ? ob.toString().trim() : "").append(";");
        // TreeSet.add returns true only for a title not seen before, so each new title is appended
        // to its combo once.
        if (null != ob && titel.add(ob.toString())) jCbxTitel.addItem(ob);
        ob = jCbxATitel.getSelectedItem();
        sb.append(null != ob ? ob.toString().trim() : "").append(";");
        if (null != ob && atitel.add(ob.toString())) jCbxATitel.addItem(ob);
        sb.append(jFTBirt.getText()).append(";");
        sb.append(jTxtBirtPlace.getText().trim()).append(";");
        sb.append(jFTDead.getText()).append(";");
        sb.append(jTxtDeadPlace.getText().trim()).append(";");
        sb.append(jTxtBeruf.getText()).append(";");
        // With "X in Y" typed, the record's printer column gets X. The vocabulary entry becomes X
        // plus " in " plus the print-place field, and the popup model gets the text exactly as
        // typed.
        String name[]=jTxtDruckerei.getText().split(" in ");
        String druck=name[0].trim();
        String drplace = name[0].trim().concat(" in ").concat(jTxtPrintPlace.getText().trim());
        if (!druckerei.contains(drplace)) {
            druckerei.add(drplace);
            ldruckerei.add(name[0].trim());
            ((FilterModel) dname.filterList.getModel()).addElement(jTxtDruckerei.getText());
        }
        
        sb.append(druck);
	    sb.append(";");
        sb.append(jTxtBemerkung.getText()).append(";");
        sb.append(jTxtOccuPlace.getText().trim()).append(";");
        // Collection and creator come from the settings, not from the form, so every record of a
        // session carries the same values.
        sb.append(prgProp.getProperty("Sammlung")).append(";");
        sb.append(jTxtBild1.getText()).append(";");
        sb.append(jTxtBild2.getText()).append(";");
        // Checkboxes become "ja" or an empty column.
        if (jCbxmitFoto.isSelected()) sb.append("ja;"); else sb.append(";");
        sb.append(prgProp.getProperty("Ersteller")).append(";");
        if (jCbxKopie.isSelected()) sb.append("ja;"); else sb.append(";");
        if (jCbxSoldat.isSelected()) sb.append("ja;"); else sb.append(";");
        if (jCbxJungfer.isSelected()) sb.append("ja;"); else sb.append(";");
		// Four empty columns stand in for status, blocked, bdate and Pruefer, which this form
		// never fills.
		sb.append(";"); // Status
		sb.append(";"); // blocked
		sb.append(";"); // bdate
		sb.append(";"); // Pruefer
		sb.append(jTxtPrintPlace.getText().trim()+";");
		sb.append(jTxtAlter.getText().trim());
		
		// The record exists only in memory until writeDaten runs: on Datei Speichern, on opening
		// settings, on a directory change or on exit.
		zeilen.add(sb.toString());
        lineCount++;
        jLbCnt1.setText(String.valueOf(lineCount));
        resetFields();
        return true;
    }

    /**
     * Moves the images of the card last shown into the folder to: copy first, then delete the
     * original. setimage has already moved aktimage past the card, so its images are at aktimage-1
     * and, for a pair, aktimage-2. With 6 images in two-image mode, after showing indices 2 and 3,
     * aktimage is 4, and indices 3 and 2 are moved.
     */
    private void shiftfiles(String to) {
		// keine Karte gezeigt oder ihre Bilder schon verschoben
		if (null == images || aktimage == 0 || !images[aktimage-1].exists()) return;
		// Creates the "bearbeitet" or "unbearbeitet" subfolder on first use. The path ends with a
		// separator, so the file name can be appended directly.
		if (!new File(to).exists()) new File(to).mkdirs();
        DiscManagement.copyFile(images[aktimage-1].getAbsolutePath(), to + images[aktimage-1].getName());
        DiscManagement.deleteFile(images[aktimage-1].getAbsolutePath());
        // ein einzelnes letztes Bild (ungerade Anzahl) hat kein zweites
        if (twofiles && aktimage % 2 == 0) {
            DiscManagement.copyFile(images[aktimage-2].getAbsolutePath(), to + images[aktimage-2].getName());
            DiscManagement.deleteFile(images[aktimage-2].getAbsolutePath());
        }
    }

    /**
     * Opens FileOpenDialog on curDir with the given chooser settings. It returns the chooser's
     * selection when the dialog reports approval, and null otherwise. A curDir that is a file is
     * preselected, and filters are added only when an array is passed.
     */
    public File showFileDialog(File curDir, FileNameExtensionFilter filter[], String title, int typ, int mode,
            boolean loadoption) {
		File retValue = null;
		FileOpenDialog fd = new FileOpenDialog(null, true, curDir);

		if (null != curDir && curDir.isFile()) fd.fc.setSelectedFile(curDir);
		if (null != filter) {
			for (int i = 0; i < filter.length; i++)
				fd.fc.addChoosableFileFilter(filter[i]);
		}
		fd.fc.setDialogType(typ);
		fd.setTitle(title);
		fd.fc.setFileSelectionMode(mode);

		fd.setVisible(true);
		if (fd.isApprove()) retValue = fd.fc.getSelectedFile();
		return retValue;
	}

    /**
     * Loads the vocabularies from fixed file names in the working directory. The printer file is
     * read differently because its entries carry a place.
     */
    private void readNames() {
        readfile("m_Name",man,lman);
        readfile("f_Name",wife,lwife);
        readfile("Titel",titel,ltitel);
        readfile("Orte",orte,lorte);
        readfile("ATitel",atitel,latitel);
        readfile("familienname",famname,lfamname);
        readfiledruckerei("Druckerei",druckerei,ldruckerei);
    }

    /**
     * Each line is taken as "Name in Ort". The whole trimmed line goes into the set, and only the
     * name part goes into the autocomplete list. A missing or unreadable file leaves both empty
     * without any message.
     */
    private void readfiledruckerei(String filename, TreeSet<String> model, ArrayList mod2) {
        System.out.println(filename+" "+new Date());
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "ISO8859-1"));
			String line = "";
			if (br != null) {
                line = br.readLine();
                while (null != line) {
                    String name[]=line.trim().split(" in ");
                    model.add(line.trim());
                    mod2.add(name[0]);
                    line=br.readLine();
                }
				br.close();
			}
		} catch (Exception ex){}
    }
    /**
     * Counts the occurrences of what in in by searching on from one past each hit. For "a;b;c" and
     * ";", the hits are at indices 1 and 3, and the method returns 2.
     */
    private int count(String in,String what) {
        int pos = 0;
        int count = -1;
        while (-1 != pos) {
            pos = in.indexOf(what, pos + 1);
            count++;
        }
        return count;
    }
    
    /**
     * Replaces zeilen with the data rows of the file and sets lineCount to their number. linemax
     * is 28, the separator count of head. A row with fewer separators is padded, so a row with 20
     * semicolons gets 8 more, and every column index in head exists when findsimname splits it.
     */
    private void readDaten(String filename) {
        lineCount=0;
        int linemax = count(head, ";");
        zeilen.clear();
        System.out.println(filename+" "+new Date());
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "ISO8859-1"));
			String line = "";
			if (br != null) {
                line = br.readLine();
				if (null != line) {
					// A first line that starts with "geschlecht;", in any letter case, is treated
					// as the header and skipped. Only the row after it is trimmed. If the file
					// holds only the header, line becomes null and no rows are read.
					if (line.toLowerCase().startsWith("geschlecht;") && null != (line = br.readLine()))
						line = line.trim();
					while (null != line) {
						// fehlende Spalten mit Trennzeichen auffuellen
						int linecnt = count(line, ";");
						if (linecnt < linemax) {
							char pre[] = new char[linemax - linecnt];
							Arrays.fill(pre, ';');
							line = line + new String(pre);
						}
						zeilen.add(line);
						lineCount++;
						line = br.readLine();
					}
				}
				br.close();
				// The "erfasst" counter shows the number of rows read.
				jLbCnt1.setText(String.valueOf(lineCount));
			}
		} catch (Exception ex) {ex.printStackTrace();
                    JOptionPane.showMessageDialog(rootPane,"<html>Ausgabedatei kann nicht geöffnet werden. <b>Bitte BilderPfad einstellen.</b>","Fehler",JOptionPane.ERROR_MESSAGE);
        }
    }
 

	/**
	 * Sets the Tab order of the form. Mode 1, used for male and unknown, starts at the male first
	 * name and skips the birth name. Any other mode starts at the female first name and puts the
	 * birth name after the surname. Both orders end at the save-and-move button.
	 */
	private void setPolicy(int mode) {
		Vector<Component> order = new Vector<Component>();

		if (mode == 1) {
			order.add(jTxtVornameman);
			order.add(jTxtName);
			order.add(jTxtBeruf);
			order.add(jTxtOccuPlace);
			order.add(jFTBirt);
			order.add(jTxtBirtPlace);
			order.add(jFTDead);
			order.add(jTxtDeadPlace);
			order.add(jTxtBemerkung);
			order.add(jTxtAlter);
			order.add(jTxtDruckerei);
			order.add(jTxtPrintPlace);
			order.add(jBtnSavemit);
		} else {
			order.add(jTxtVornamewife);
			order.add(jTxtName);
			order.add(jTxtNameBirt);
			order.add(jTxtBeruf);
			order.add(jTxtOccuPlace);
			order.add(jFTBirt);
			order.add(jTxtBirtPlace);
			order.add(jFTDead);
			order.add(jTxtDeadPlace);
			order.add(jTxtBemerkung);
			order.add(jTxtAlter);
			order.add(jTxtDruckerei);
			order.add(jTxtPrintPlace);
			order.add(jBtnSavemit);
		}
		MyOwnFocusTraversalPolicy newPolicy = new MyOwnFocusTraversalPolicy(
				order);
		setFocusTraversalPolicy(newPolicy);
		System.out.println("SetPol " + mode);
	}
		
	
	/**
	 * Rewrites the whole file: head first, then each record followed by a newline, in the same
	 * ISO8859-1 encoding readDaten uses. With no records in memory nothing is written, so an
	 * existing file is never replaced by one with only the header.
	 */
	private void writeDaten(String filename) {
        if (!zeilen.isEmpty()) {
			try {
                FileOutputStream fw = new FileOutputStream(new File(filename));
                OutputStreamWriter bw = new OutputStreamWriter(fw, "ISO8859-1");
				Iterator<String> it = zeilen.iterator();
				bw.write(head);
				while (it.hasNext())
					bw.write(it.next().toString() + "\n");
				bw.close();
			} catch (Exception ex) {
                JOptionPane.showMessageDialog(rootPane,"<html>Ausgabedatei kann nicht geöffnet werden. <b>Bitte BilderPfad einstellen.</b>","Fehler",JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    /**
     * Every entry is stored with two spaces appended, in both the set and the list. writeFile
     * trims the entries again, so the spaces do not pile up from one run to the next. A missing
     * file is silently skipped.
     */
    private void readfile(String filename, TreeSet<String> model, ArrayList mod2) {
        System.out.println(filename+" "+new Date());
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "ISO8859-1"));
            String line = "";
            if (br != null) {
                line = br.readLine();
                while (null != line) {
                    model.add(line.trim() + "  ");
                    mod2.add(line.trim()	+ "  ");
                    line = br.readLine();
                }
				br.close();
			}
		} catch (Exception ex) {}
    }

    /**
     * Writes each vocabulary back under the same file name readNames reads it from.
     */
    private void writeNames() {
        writeFile("m_Name",man);
        writeFile("f_Name",wife);
        writeFile("Titel",titel);
        writeFile("Orte",orte);
        writeFile("ATitel",atitel);
        writeFile("familienname",famname);
        writeFile("Druckerei",druckerei);
    }
    
    /**
     * Overwrites the file with one trimmed entry per line, in the TreeSet's sorted order. Errors
     * are ignored.
     */
    private void writeFile(String filename, TreeSet<String> model) {
        try {
            FileOutputStream fw = new FileOutputStream(new File(filename));
            OutputStreamWriter bw = new OutputStreamWriter(fw, "ISO8859-1");
			Iterator<String> it = model.iterator();
			while (it.hasNext())
				bw.write(it.next().toString().trim() + "\n");
			bw.close();
		} catch (Exception ex) {}
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The frame is built and shown on the event dispatch thread, which is also where the
        // constructor's SwingWorker later delivers done().
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Pelrenex().setVisible(true);
            }
        });
    }
    
    /**
     * Tab order taken from a fixed component list, wrapping at both ends. The constructor copies
     * the given Vector into its own, so later changes to the caller's Vector do not affect it.
     */
    public static class MyOwnFocusTraversalPolicy extends FocusTraversalPolicy {

	    Vector<Component> order;

	    public MyOwnFocusTraversalPolicy(Vector<Component> order) {
		this.order = new Vector<Component>(order.size());
		this.order.addAll(order);
	    }

	    @Override
	    public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
		// With 13 components, the one after index 12 is index 0. A component not in the list gives
		// -1 + 1 = 0, so focus goes to the first entry.
		int idx = (order.indexOf(aComponent) + 1) % order.size();
		return order.get(idx);
	    }

	    @Override
	    public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
		// Going back from index 0, or from a component not in the list (index -1 gives -2), leads
		// to the last entry.
		int idx = order.indexOf(aComponent) - 1;
		if (idx < 0) {
		    idx = order.size() - 1;
		}
		return order.get(idx);
	    }

	    @Override
	    public Component getDefaultComponent(Container focusCycleRoot) {
		return order.get(0);
	    }

	    @Override
	    public Component getLastComponent(Container focusCycleRoot) {
		return order.lastElement();
	    }

	    @Override
	    public Component getFirstComponent(Container focusCycleRoot) {
		return order.get(0);
	    }
    }  
    
    /**
     * Last values reported to myPropChgListener; nothing in this class reads them.
     */
    public Object newValue = null;
    public Object oldValue = null;
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jBtnCheck;
    private javax.swing.JButton jBtnDeadPlace;
    private javax.swing.JButton jBtnEnde;
    private javax.swing.JButton jBtnName;
    private javax.swing.JButton jBtnNameBirt;
    private javax.swing.JButton jBtnPfad;
    private javax.swing.JButton jBtnPrintPlace;
    private javax.swing.JButton jBtnSavemit;
    private javax.swing.JButton jBtnZsave;
    private javax.swing.JButton jBtnignore;
    private javax.swing.JButton jBtnimgChange;
    private javax.swing.JButton jBtnsaveohne;
    private javax.swing.JButton jBtnsetup;
    private javax.swing.JComboBox jCbxATitel;
    private javax.swing.JComboBox jCbxTitel;
    private javax.swing.JCheckBox jCbxmitFoto;
    private javax.swing.JCheckBox jCbxKopie;
    private javax.swing.JCheckBox jCbxSoldat;
    private javax.swing.JCheckBox jCbxJungfer;
    private javax.swing.JFormattedTextField jFTBirt;
    private javax.swing.JFormattedTextField jFTDead;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel1a;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLbCnt;
    private javax.swing.JLabel jLbCnt1;
    private javax.swing.JLabel jLblErsteller;
    private javax.swing.JLabel jLblSammlung;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPnMain;
    private javax.swing.JRadioButton jRbMan;
    private javax.swing.JRadioButton jRbUnknown;
    private javax.swing.JRadioButton jRbWife;
    private javax.swing.JToggleButton jTBtnShowImage;
    private javax.swing.JTextField jTxtBemerkung;
    private javax.swing.JTextField jTxtAlter;
    private javax.swing.JTextField jTxtBeruf;
    private javax.swing.JTextField jTxtBild1;
    private javax.swing.JTextField jTxtBild2;
    private javax.swing.JTextField jTxtBildPfad;
    private Java2sAutoTextField jTxtBirtPlace;
    private javax.swing.JTextField jTxtCalled;
    private Java2sAutoTextField jTxtDeadPlace;
    private Java2sAutoTextField jTxtDruckerei;
    private Java2sAutoTextField jTxtName;
    private Java2sAutoTextField jTxtNameBirt;
    private Java2sAutoTextField jTxtOccuPlace;
    private Java2sAutoTextField jTxtPrintPlace;
    private Java2sAutoTextField jTxtVornameman;
    private Java2sAutoTextField jTxtVornamewife;
    // End of variables declaration//GEN-END:variables

    private Java2sAutoTextField jAutoTextoccuOrt = null;
    /**
     * Holds BildPfad, SexMale, mitFoto, TwoFiles, isFirst, ShowImage, Ersteller, Sammlung,
     * LastName and the two window geometries. It is loaded from and saved to Einstellungen.xml.
     */
    public Properties prgProp=new Properties();
    private String lastname="";
    /**
     * Image files of BildPfad sorted by path. aktimage is the index of the next image not yet
     * shown, and it sits one past the current card after setimage.
     */
    private File images[]=null;
    private boolean showimage=false;
    private boolean twofiles=false;
    /**
     * In two-image mode, true makes the first sorted image of a pair Bild1, and false makes the
     * second one Bild1.
     */
    private boolean isfirst=false;
    private int aktimage=0;
    private JFrame myFrame=null;
    /**
     * The image dialog. It is null until late in the constructor, which is why saveProps(true)
     * avoids it.
     */
    protected ImageInfo dialog=null;
    // TreeSet für Autovervollständigungen
    private TreeSet<String> man=new TreeSet<String>();
    private TreeSet<String> wife=new TreeSet<String>();
    private TreeSet<String> orte=new TreeSet<String>();
    private TreeSet<String> titel=new TreeSet<String>();
    private TreeSet<String> atitel=new TreeSet<String>();
    private TreeSet<String> famname=new TreeSet<String>();
    private TreeSet<String> druckerei=new TreeSet<String>();
    private ArrayList lman=new ArrayList();
    private ArrayList lwife=new ArrayList();
    private ArrayList lorte=new ArrayList();
    private ArrayList ltitel=new ArrayList();
    private ArrayList latitel=new ArrayList();
    private ArrayList lfamname=new ArrayList();
    private ArrayList ldruckerei=new ArrayList();
    // Besondere fuer OS angepasste Strings
    public String osName = System.getProperty("os.name");
    public String userDir = System.getProperty("user.dir");
    /**
     * Used to build every path in this class and to cut file names from absolute paths in
     * fillImage.
     */
    public String fSep=System.getProperty("file.separator");
    public String titelzeile="Pelrenex 1.9";
    /**
     * Image suffixes from ImageIO. They are set in the constructor and passed to OnlyExt for each
     * listing.
     */
    public String fext[]=null;
    /**
     * The one open suggestion popup, or null. Focus-lost handlers use a non-null value to tell
     * that their field had a popup open.
     */
    protected Popup pList = null;
    /**
     * Search criteria for findsimname, taken from the form's fields when they lose focus.
     * resetFields empties them after each save.
     */
    private String aktname="";
    private String aktvname="";
	private String aktgeb = "";
	private String aktges = "";
	/**
	 * Absolute paths of the images of the card being shown. file2 is empty for a one-image card.
	 */
	private String file1 = "";
	private String file2 = "";
	private ImageView imageView1 = new ImageView(this);
    private ImageView imageView2 = new ImageView(this);
    protected FilteredJList fbname=null;
    protected FilteredJList fname=null;
    protected FilteredJList mname=null;
    protected FilteredJList wname=null;
    protected FilteredJList dname=null;
    protected FilteredJList bplaces=null;
    protected FilteredJList dplaces=null;
    protected FilteredJList oplaces=null;
    protected FilteredJList pplaces=null;
    /**
     * List of similar records shown in the scroll pane. The constructor gives it a
     * DefaultListModel, which findsimname depends on.
     */
    protected JList sim = new JList<String>();    
    /**
     * Records in file order, without the header line, each one row of semicolon-separated columns.
     */
    private Vector<String> zeilen=new Vector<String>();
    /**
     * Number of records in zeilen. It is shown as "erfasst" and raised by one on each save.
     */
    private int lineCount=0;
    private int imgCount=0;
    /**
     * Column header written as the first line of Bilddaten.csv. It has 29 columns and 28
     * separators, and readDaten uses that separator count to pad short rows.
     */
    private String head="Geschlecht;Vorname;Nachname;Geburtsname;Genannt;TitelAk;Adelstitel;Geburtsdatum;Geburtsort;Sterbedatum;Sterbeort;Beruf-Status;Druckerei;Bemerkung;Berufsort;Sammlung;Dateiname1;Dateiname2;Foto;Ersteller;Kopie;Soldat;Jungfer;Status;blocked;bdate;Pruefer;Druckereiort;Alter\n";
}
