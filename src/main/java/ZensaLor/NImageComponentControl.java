/*
 * A Swing panel for tuning the rules of a decision-list colour classifier against one sample
 * image. It shows six scroll panes: the RGB source, its Y, U and V components cut by the sliders,
 * the image classified by all rules, and the image classified by only the selected rule. Picking a
 * rule in the list loads its bounds and colour ID into the sliders and combo box. Moving a slider
 * or the combo writes straight into that rule object, then rebuilds the list text and redraws the
 * affected views. The panel is its own listener for all four event types. Each handler clears
 * eventsOn while it changes components, and scrolling any pane moves the other five to the same
 * offset.
 */
package ZensaLor;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;

public class NImageComponentControl extends javax.swing.JPanel 
	implements javax.swing.event.ChangeListener, java.awt.event.AdjustmentListener, javax.swing.event.ListSelectionListener, java.awt.event.ActionListener
{
	private javax.swing.JSlider sliderYMin;
	private javax.swing.JSlider sliderYMax;
	private javax.swing.JSlider sliderUMin;
	private javax.swing.JSlider sliderUMax;
	private javax.swing.JSlider sliderVMin;
	private NImagePanel panelY;
	private NImagePanel panelU;
	private NImagePanel panelV;
	private javax.swing.JButton downButton;
	private javax.swing.JButton upButton;
	private javax.swing.JTextField currentImageLabel;
	private javax.swing.JButton loadImgButton;
	private javax.swing.JButton saveButton;
	private javax.swing.JButton loadButton;
	private javax.swing.JLabel clrIDLabel;
	private javax.swing.JComboBox clrIDCombo;
	private javax.swing.JButton removeCurrentButton;
	private javax.swing.JButton addNewButton;
	private javax.swing.JList ruleList;
	private NImagePanel panelOrig;
	private NImagePanel panelCurrent;
	private NImagePanel panelCombined;
	private javax.swing.JScrollPane paneY;
	private javax.swing.JScrollPane paneU;
	private javax.swing.JScrollPane paneV;
	private javax.swing.JScrollPane paneOrig;
	private javax.swing.JScrollPane paneCurrent;
	private javax.swing.JScrollPane paneCombined;
	private javax.swing.JTextField textVMax;
	private javax.swing.JTextField textVMin;
	private javax.swing.JTextField textUMax;
	private javax.swing.JTextField textUMin;
	private javax.swing.JTextField textYMax;
	private javax.swing.JTextField textYMin;
	private javax.swing.JSlider sliderVMax;

	// Suppresses listener handling while the control updates its own components
	private boolean eventsOn;
	/**
	 * Both source fields stay null until a source image is set, and updateImages does nothing
	 * while either is null. The YUV copy is always built from the RGB image after any resize, so
	 * their pixels line up.
	 */
	private NRGBImage origRGBImage;
	private NYUVImage origYUVImage;
	/**
	 * Handlers edit this classifier's rule objects in place, so slider moves change the rules
	 * without an explicit commit step.
	 */
	private DecisionListClassifier classifier;

	public NImageComponentControl()
	{
		initCtrl();
	}
	
	public NImageComponentControl(BufferedImage srcImg, boolean resize, String title)
	{
		initCtrl();
		setSourceImage(srcImg, resize, title);
	}
	
	public NImageComponentControl(NRGBImage srcImg, boolean resize, String title)
	{
		initCtrl();
		setSourceImage(srcImg, resize, title);
	}
	
	public NImageComponentControl(String srcImgFile, boolean resize)
		throws java.io.IOException
	{
		initCtrl();
		setSourceImage(srcImgFile, resize);
	}
	
	/**
	 * Order matters here: the classifier must exist before initGUI fills the list, and
	 * updateSliders needs the list to have a selection. eventsOn stays false until the end, so
	 * slider and combo updates made during setup do not run the handlers.
	 */
	private void initCtrl()
	{
		eventsOn = false;
		origRGBImage = null;
		origYUVImage = null;
		// Tries to load "class.dlc" from the working directory. On any exception it falls back to
		// an empty classifier, which populateList then gives one default rule.
		try
		{
			classifier = new DecisionListClassifier("class.dlc");
		}
		catch (Exception e)
		{
			classifier = new DecisionListClassifier();
		}
		initGUI();
		updateSliders();
		eventsOn = true;
	}
	
	private void initGUI() {
		// The layout is null and every child gets absolute bounds, so the preferred size is set by
		// hand to cover the widest and lowest components.
		setPreferredSize(new java.awt.Dimension(1266, 583));
		setLayout(null);
		try {
			{
				currentImageLabel = new javax.swing.JTextField();
				currentImageLabel.setEditable(false);
				add(currentImageLabel);
				currentImageLabel.setText("No image loaded.");
				currentImageLabel.setBounds(981, 442, 249, 16);
			}
			{
				loadImgButton = new javax.swing.JButton();
				add(loadImgButton);
				loadImgButton.setText("Load Image...");
				loadImgButton.setBounds(981, 469, 249, 23);
			}
			{
				// The icon is looked up on the classpath first. If that fails, ImageIcon is given
				// the same path relative to the working directory.
				javax.swing.Icon upIcon;
				ClassLoader upLoader = getClass().getClassLoader();
				java.net.URL upUrl = upLoader.getResource("images/arrow_up.gif");
				if (upUrl != null)
					upIcon = new ImageIcon(upUrl);
				else
					upIcon = new ImageIcon("images/arrow_up.gif");
				upButton = new javax.swing.JButton("", upIcon);
				add(upButton);
				upButton.setBounds(1236, 5, 18, 44);
			}
			{
				javax.swing.Icon downIcon;
				ClassLoader downLoader = getClass().getClassLoader();
				java.net.URL downUrl = downLoader.getResource("images/arrow_down.gif");
				if (downUrl != null)
					downIcon = new ImageIcon(downUrl);
				else
					downIcon = new ImageIcon("images/arrow_down.gif");
				downButton = new javax.swing.JButton("", downIcon);
				add(downButton);
				downButton.setBounds(1236, 54, 18, 44);
			}
			{
				sliderYMin = new javax.swing.JSlider();
				add(sliderYMin);
				sliderYMin.setBounds(5, 257, 228, 16);
				sliderYMin.setMinimum(0);
				sliderYMin.setMaximum(255);
				sliderYMin.setValue(0);
			}
			{
				sliderYMax = new javax.swing.JSlider();
				add(sliderYMax);
				sliderYMax.setBounds(5, 280, 228, 16);
				sliderYMax.setMinimum(0);
				sliderYMax.setMaximum(255);
				sliderYMax.setValue(255);
			}
			{
				sliderUMin = new javax.swing.JSlider();
				add(sliderUMin);
				sliderUMin.setBounds(331, 257, 227, 16);
				sliderUMin.setMinimum(0);
				sliderUMin.setMaximum(255);
				sliderUMin.setValue(0);
			}
			{
				sliderUMax = new javax.swing.JSlider();
				add(sliderUMax);
				sliderUMax.setBounds(331, 280, 227, 16);
				sliderUMax.setMinimum(0);
				sliderUMax.setMaximum(255);
				sliderUMax.setValue(255);
			}
			{
				sliderVMin = new javax.swing.JSlider();
				add(sliderVMin);
				sliderVMin.setBounds(656, 257, 227, 16);
				sliderVMin.setMinimum(0);
				sliderVMin.setMaximum(255);
				sliderVMin.setValue(0);
			}
			{
				sliderVMax = new javax.swing.JSlider();
				add(sliderVMax);
				sliderVMax.setBounds(655, 280, 228, 16);
				sliderVMax.setMinimum(0);
				sliderVMax.setMaximum(255);
				sliderVMax.setValue(255);
			}
			{
				textYMin = new javax.swing.JTextField();
				textYMin.setEditable(false);
				add(textYMin);
				textYMin.setText("0");
				textYMin.setBounds(239, 251, 86, 23);
			}
			{
				textYMax = new javax.swing.JTextField();
				textYMax.setEditable(false);
				add(textYMax);
				textYMax.setText("255");
				textYMax.setBounds(239, 280, 86, 23);
			}
			{
				textUMin = new javax.swing.JTextField();
				textUMin.setEditable(false);
				add(textUMin);
				textUMin.setText("0");
				textUMin.setBounds(564, 251, 86, 23);
			}
			{
				textUMax = new javax.swing.JTextField();
				textUMax.setEditable(false);
				add(textUMax);
				textUMax.setText("255");
				textUMax.setBounds(564, 280, 85, 20);
			}
			{
				textVMin = new javax.swing.JTextField();
				textVMin.setEditable(false);
				add(textVMin);
				textVMin.setText("0");
				textVMin.setBounds(889, 251, 85, 23);
			}
			{
				textVMax = new javax.swing.JTextField();
				textVMax.setEditable(false);
				add(textVMax);
				textVMax.setText("255");
				textVMax.setBounds(889, 280, 85, 23);
			}
			{
				panelY = new ZensaLor.NImagePanel();
				paneY = new javax.swing.JScrollPane(panelY);
				add(paneY);
				paneY.setBounds(5, 5, 320, 240);
			}
			{
				panelU = new ZensaLor.NImagePanel();
				paneU = new javax.swing.JScrollPane(panelU);
				add(paneU);
				paneU.setBounds(330, 5, 320, 240);
			}
			{
				panelV = new ZensaLor.NImagePanel();
				paneV = new javax.swing.JScrollPane(panelV);
				add(paneV);
				paneV.setBounds(655, 5, 320, 240);
			}
			{
				panelCurrent = new ZensaLor.NImagePanel();
				paneCurrent = new javax.swing.JScrollPane(panelCurrent);
				add(paneCurrent);
				paneCurrent.setBounds(330, 308, 320, 240);
			}
			{
				panelCombined = new ZensaLor.NImagePanel();
				paneCombined = new javax.swing.JScrollPane(panelCombined);
				add(paneCombined);
				paneCombined.setBounds(655, 308, 320, 240);
			}
			{
				// The combo's entries come from ClassifiedColours.clrIDArr in order, so a rule's
				// clrID and the combo's selected index are the same number.
				javax.swing.ComboBoxModel clrIDComboModel = 
					new javax.swing.DefaultComboBoxModel(ClassifiedColours.clrIDArr);
				clrIDCombo = new javax.swing.JComboBox();
				add(clrIDCombo);
				clrIDCombo.setModel(clrIDComboModel);
				clrIDCombo.setBounds(1070, 311, 161, 23);
			}
			{
				ruleList = new javax.swing.JList();
				javax.swing.JScrollPane listScroll = new javax.swing.JScrollPane(ruleList);
				add(listScroll);
				listScroll.setBounds(980, 5, 250, 240);
			}
			// The list is filled and index 0 selected before any listener is attached, so these
			// calls reach no handler. populateList guarantees at least one rule, so index 0
			// exists. The down button is enabled only when there are two or more rules.
			populateList();
			ruleList.setSelectedIndex(0);
			upButton.setEnabled(false);
			downButton.setEnabled(ruleList.getModel().getSize() > 1);
			{
				addNewButton = new javax.swing.JButton();
				add(addNewButton);
				addNewButton.setText("Add New Rule");
				addNewButton.setBounds(980, 251, 250, 23);
			}
			{
				removeCurrentButton = new javax.swing.JButton();
				add(removeCurrentButton);
				removeCurrentButton.setText("Remove Current Rule");
				removeCurrentButton.setBounds(980, 280, 250, 23);
			}
			{
				clrIDLabel = new javax.swing.JLabel();
				add(clrIDLabel);
				clrIDLabel.setText("Current colour:");
				clrIDLabel.setBounds(980, 314, 90, 16);
			}
			{
				// origRGBImage is still null at this point; the real image arrives later through
				// setSourceImage.
				panelOrig = new ZensaLor.NImagePanel(origRGBImage);
				add(panelOrig);
				panelOrig.setBounds(5, 308, 1600, 1200);
			}
			{
				// Handing panelOrig to a JScrollPane makes it the viewport's view. Swing gives a
				// component only one parent, so this takes it back out of the panel it was just
				// added to.
				paneOrig = new javax.swing.JScrollPane(panelOrig);
				add(paneOrig);
				paneOrig.setBounds(5, 308, 320, 240);
			}
			{
				loadButton = new javax.swing.JButton();
				add(loadButton);
				loadButton.setText("Load Classifier");
				loadButton.setBounds(981, 497, 249, 23);
			}
			{
				saveButton = new javax.swing.JButton();
				add(saveButton);
				saveButton.setText("Save Classifier...");
				saveButton.setBounds(981, 525, 249, 23);
			}
			// Every control reports to this object, and the handlers tell sources apart by
			// identity with ==.
			removeCurrentButton.addActionListener(this);
			addNewButton.addActionListener(this);
			loadButton.addActionListener(this);
			saveButton.addActionListener(this);
			loadImgButton.addActionListener(this);
			ruleList.addListSelectionListener(this);
			clrIDCombo.addActionListener(this);
			paneOrig.getHorizontalScrollBar().addAdjustmentListener(this);
			paneOrig.getVerticalScrollBar().addAdjustmentListener(this);
			paneCombined.getHorizontalScrollBar().addAdjustmentListener(this);
			paneCombined.getVerticalScrollBar().addAdjustmentListener(this);
			paneCurrent.getHorizontalScrollBar().addAdjustmentListener(this);
			paneCurrent.getVerticalScrollBar().addAdjustmentListener(this);
			paneV.getHorizontalScrollBar().addAdjustmentListener(this);
			paneV.getVerticalScrollBar().addAdjustmentListener(this);
			paneU.getHorizontalScrollBar().addAdjustmentListener(this);
			paneU.getVerticalScrollBar().addAdjustmentListener(this);
			paneY.getHorizontalScrollBar().addAdjustmentListener(this);
			paneY.getVerticalScrollBar().addAdjustmentListener(this);
			sliderVMax.addChangeListener(this);
			sliderVMin.addChangeListener(this);
			sliderUMax.addChangeListener(this);
			sliderUMin.addChangeListener(this);
			sliderYMax.addChangeListener(this);
			sliderYMin.addChangeListener(this);
			downButton.addActionListener(this);
			upButton.addActionListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hides or shows the image loader, the image title field and the two classifier file buttons.
	 * Rule editing, sliders and the list are not affected.
	 */
	public void setAllowChangesToSource(boolean allow)
	{
		loadImgButton.setVisible(allow);
		saveButton.setVisible(allow);
		loadButton.setVisible(allow);
		currentImageLabel.setVisible(allow);
	}
	
	/**
	 * Rebuilds the list text from each rule's toString, so it must run after any change that
	 * alters a rule's text or order. An empty classifier first gets one default rule, which keeps
	 * index 0 valid for callers.
	 */
	private void populateList()
	{
		if (classifier.getNRules() == 0)
			classifier.addRule(new DecisionListClassifierRule());
		java.util.Vector<String> v = new java.util.Vector<String>();
		for (int i = 0; i < classifier.getNRules(); i++)
			v.add(classifier.getNthRule(i).toString());
		// setListData replaces the list model, and JList clears the selection when its model
		// changes. This is why each caller sets the selected index again right after.
		ruleList.setListData(v);
	}
	
	/**
	 * Returns the live rule object, not a copy, so assigning its fields changes the classifier
	 * directly.
	 */
	private DecisionListClassifierRule getSelectedRule()
	{
		int inx = ruleList.getSelectedIndex();
		return classifier.getNthRule(inx);
	}
	
	/**
	 * Each flag picks a view to redraw. Nothing happens until both images are set. The combined
	 * view applies every rule. The current view applies only the selected rule, passed as a
	 * one-element list. Components C_Y, C_U and C_V are thresholded by the Y, U and V sliders.
	 */
	private void updateImages(boolean origImage, boolean classifiedImage, 
		boolean partialImage, boolean yImage, boolean uImage, boolean vImage)
	{
		// The classifier check joins the image checks, so the method can be called freely before a
		// source image exists.
		if (origRGBImage == null || origYUVImage == null || classifier == null)
			return;
		if (origImage)
			panelOrig.setImage(origRGBImage);
		if (classifiedImage)
			panelCombined.setImage(classifier.classify(origYUVImage));
		if (partialImage)
		{
			int inx = ruleList.getSelectedIndex();
			// For example, with rule index 2 selected, only the third rule is passed, and the
			// current view shows just the pixels that rule labels.
			java.util.Vector<DecisionListClassifierRule> rules = 
				new java.util.Vector<DecisionListClassifierRule>();
			rules.add(classifier.getNthRule(inx));
			panelCurrent.setImage(classifier.classify(origYUVImage,rules));
		}
		if (yImage)
		{
			panelY.setImage(origYUVImage.createComponentImage(NImage.C_Y, 
				new NImage.Threshold( sliderYMin.getValue(), sliderYMax.getValue() ) ) );
		}
		if (uImage)
		{
			panelU.setImage(origYUVImage.createComponentImage(NImage.C_U, 
				new NImage.Threshold( sliderUMin.getValue(), sliderUMax.getValue() ) ) );
		}
		if (vImage)
		{
			panelV.setImage(origYUVImage.createComponentImage(NImage.C_V, 
				new NImage.Threshold( sliderVMin.getValue(), sliderVMax.getValue() ) ) );
		}
		// Scroll panes are revalidated only for a new source image, because only then can the
		// image size change. Threshold and rule edits keep every view the same size.
		if (origImage)
		{
			paneOrig.revalidate();
			paneCombined.revalidate();
			paneCurrent.revalidate();
			paneY.revalidate();
			paneU.revalidate();
			paneV.revalidate();
		}
	}
	
	/**
	 * Copies the selected rule's colour ID and six bounds into the combo, sliders and text fields.
	 * The setValue and setSelectedIndex calls fire change and action events, so every caller runs
	 * this with eventsOn false to keep the handlers from writing back into the rule.
	 */
	private void updateSliders()
	{
		DecisionListClassifierRule rule = classifier.getNthRule(ruleList.getSelectedIndex());
		// The combo is filled from ClassifiedColours.clrIDArr, so clrID must be a valid index into
		// that array.
		clrIDCombo.setSelectedIndex(rule.clrID);
		sliderYMin.setValue(rule.minY);
		textYMin.setText(new Integer(rule.minY).toString());
		sliderYMax.setValue(rule.maxY);
		textYMax.setText(new Integer(rule.maxY).toString());
		sliderUMin.setValue(rule.minU);
		textUMin.setText(new Integer(rule.minU).toString());
		sliderUMax.setValue(rule.maxU);
		textUMax.setText(new Integer(rule.maxU).toString());
		sliderVMin.setValue(rule.minV);
		textVMin.setText(new Integer(rule.minV).toString());
		sliderVMax.setValue(rule.maxV);
		textVMax.setText(new Integer(rule.maxV).toString());
	}
	
	public void setClassifier(DecisionListClassifier newClassifier)
	{
		// Cleared first so that rebuilding the list and setting slider values do not run
		// valueChanged, stateChanged or actionPerformed partway through the swap.
		eventsOn = false;
		
		classifier = newClassifier;
		populateList();
		// Every view except the original is redrawn, because only the rules changed, not the
		// source image.
		ruleList.setSelectedIndex(0);
		upButton.setEnabled(false);
		downButton.setEnabled(ruleList.getModel().getSize() > 1);
		updateSliders();
		updateImages(false, true, true, true, true, true);
		
		eventsOn = true;			
	}
	
	public void setSourceImage(BufferedImage image, boolean resize, String title)
	{
		setSourceImage(new NRGBImage(image), resize, title);
	}
	
	/**
	 * With no source image loaded yet, updateImages still returns early after the field
	 * assignments.
	 */
	public void setSourceImage(NRGBImage image, boolean resize, String title)
	{
		eventsOn = false;
		
		origRGBImage = image;
		// resizeImage is called on the caller's own object, not on a copy. The 317 by 237 size is
		// a little under the 320 by 240 scroll panes.
		if (resize)
			origRGBImage.resizeImage(317, 237);
		// The YUV image is derived from the image after resizing, so both images have the same
		// size and pixel positions.
		origYUVImage = new NYUVImage(origRGBImage.getAsBufferedImage());
		currentImageLabel.setText(title);
		updateImages(true, true, true, true, true, true);
		
		eventsOn = true;
	}
	
	public void setSourceImage(String imageFile, boolean resize)
		throws java.io.IOException
	{
		// The file path doubles as the title shown in the read-only title field.
		setSourceImage(new NRGBImage(imageFile), resize, imageFile);
	}

	/**
	 * Each branch clamps the moved slider so a rule's minimum never exceeds its maximum. For
	 * example, with Y max at 100, dragging Y min to 140 snaps it back to 100 and stores minY =
	 * 100. The slider's own setValue fires no second pass, because eventsOn is already false.
	 */
	public void stateChanged(javax.swing.event.ChangeEvent e)
	{
		if (!eventsOn)
			return;
		eventsOn = false;
		
		if (e.getSource() == sliderYMin)
		{
			int vMin = sliderYMin.getValue();
			int vMax = sliderYMax.getValue();
			if (vMin > vMax)
			{
				vMin = vMax;
				sliderYMin.setValue(vMin);
			}
			textYMin.setText(new Integer(vMin).toString());
			getSelectedRule().minY = vMin;
			// Only the combined view, the current-rule view and the Y component view depend on Y
			// bounds, so the U and V views are left alone.
			updateImages(false, true, true, true, false, false);
		}
		else if (e.getSource() == sliderYMax)
		{
			int vMin = sliderYMin.getValue();
			int vMax = sliderYMax.getValue();
			if (vMax < vMin)
			{
				vMax = vMin;
				sliderYMax.setValue(vMax);
			}
			textYMax.setText(new Integer(vMax).toString());
			getSelectedRule().maxY = vMax;
			updateImages(false, true, true, true, false, false);
		}
		else if (e.getSource() == sliderUMin)
		{
			int vMin = sliderUMin.getValue();
			int vMax = sliderUMax.getValue();
			if (vMin > vMax)
			{
				vMin = vMax;
				sliderUMin.setValue(vMin);
			}
			textUMin.setText(new Integer(vMin).toString());
			getSelectedRule().minU = vMin;
			updateImages(false, true, true, false, true, false);
		}
		else if (e.getSource() == sliderUMax)
		{
			int vMin = sliderUMin.getValue();
			int vMax = sliderUMax.getValue();
			if (vMax < vMin)
			{
				vMax = vMin;
				sliderUMax.setValue(vMax);
			}
			textUMax.setText(new Integer(vMax).toString());
			getSelectedRule().maxU = vMax;
			updateImages(false, true, true, false, true, false);
		}
		else if (e.getSource() == sliderVMin)
		{
			int vMin = sliderVMin.getValue();
			int vMax = sliderVMax.getValue();
			if (vMin > vMax)
			{
				vMin = vMax;
				sliderVMin.setValue(vMin);
			}
			textVMin.setText(new Integer(vMin).toString());
			getSelectedRule().minV = vMin;
			updateImages(false, true, true, false, false, true);
		}
		else if (e.getSource() == sliderVMax)
		{
			int vMin = sliderVMin.getValue();
			int vMax = sliderVMax.getValue();
			if (vMax < vMin)
			{
				vMax = vMin;
				sliderVMax.setValue(vMax);
			}
			textVMax.setText(new Integer(vMax).toString());
			getSelectedRule().maxV = vMax;
			updateImages(false, true, true, false, false, true);
		}

		// The rule's bounds appear in its list text, so the list is rebuilt. The selection is then
		// put back, because rebuilding clears it, and the arrow buttons are recomputed from the
		// restored index.
		int inx = ruleList.getSelectedIndex();
		populateList();
		ruleList.setSelectedIndex(inx);
		upButton.setEnabled(inx > 0);
		downButton.setEnabled(inx < ruleList.getModel().getSize() - 1);

		eventsOn = true;
	}

	/**
	 * Keeps all six image panes scrolled to the same spot. Each branch reads the moved bar and
	 * copies its value to the matching bar of the other five panes. With eventsOn false, those
	 * setValue calls do not bounce back here. A value past another bar's range is clamped by that
	 * bar's range model.
	 */
	public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e)
	{
		if (!eventsOn)
			return;
		eventsOn = false;
		
		if (e.getSource() == paneY.getHorizontalScrollBar())
		{
			int v = paneY.getHorizontalScrollBar().getValue();
			paneU.getHorizontalScrollBar().setValue(v);
			paneV.getHorizontalScrollBar().setValue(v);
			paneOrig.getHorizontalScrollBar().setValue(v);
			paneCurrent.getHorizontalScrollBar().setValue(v);
			paneCombined.getHorizontalScrollBar().setValue(v);
		}
		else if (e.getSource() == paneY.getVerticalScrollBar())
		{
			int v = paneY.getVerticalScrollBar().getValue();
			paneU.getVerticalScrollBar().setValue(v);
			paneV.getVerticalScrollBar().setValue(v);
			paneOrig.getVerticalScrollBar().setValue(v);
			paneCurrent.getVerticalScrollBar().setValue(v);
			paneCombined.getVerticalScrollBar().setValue(v);
		}
		else if (e.getSource() == paneU.getHorizontalScrollBar())
		{
			int v = paneU.getHorizontalScrollBar().getValue();
			paneY.getHorizontalScrollBar().setValue(v);
			paneV.getHorizontalScrollBar().setValue(v);
			paneOrig.getHorizontalScrollBar().setValue(v);
			paneCurrent.getHorizontalScrollBar().setValue(v);
			paneCombined.getHorizontalScrollBar().setValue(v);
		}
		else if (e.getSource() == paneU.getVerticalScrollBar())
		{
			int v = paneU.getVerticalScrollBar().getValue();
			paneY.getVerticalScrollBar().setValue(v);
			paneV.getVerticalScrollBar().setValue(v);
			paneOrig.getVerticalScrollBar().setValue(v);
			paneCurrent.getVerticalScrollBar().setValue(v);
			paneCombined.getVerticalScrollBar().setValue(v);
		}
		else if (e.getSource() == paneV.getHorizontalScrollBar())
		{
			int v = paneV.getHorizontalScrollBar().getValue();
			paneU.getHorizontalScrollBar().setValue(v);
			paneY.getHorizontalScrollBar().setValue(v);
			paneOrig.getHorizontalScrollBar().setValue(v);
			paneCurrent.getHorizontalScrollBar().setValue(v);
			paneCombined.getHorizontalScrollBar().setValue(v);
		}
		else if (e.getSource() == paneV.getVerticalScrollBar())
		{
			int v = paneV.getVerticalScrollBar().getValue();
			paneU.getVerticalScrollBar().setValue(v);
			paneY.getVerticalScrollBar().setValue(v);
			paneOrig.getVerticalScrollBar().setValue(v);
			paneCurrent.getVerticalScrollBar().setValue(v);
			paneCombined.getVerticalScrollBar().setValue(v);
		}
		else if (e.getSource() == paneOrig.getHorizontalScrollBar())
		{
			int v = paneOrig.getHorizontalScrollBar().getValue();
			paneU.getHorizontalScrollBar().setValue(v);
			paneV.getHorizontalScrollBar().setValue(v);
			paneY.getHorizontalScrollBar().setValue(v);
			paneCurrent.getHorizontalScrollBar().setValue(v);
			paneCombined.getHorizontalScrollBar().setValue(v);
		}
		else if (e.getSource() == paneOrig.getVerticalScrollBar())
		{
			int v = paneOrig.getVerticalScrollBar().getValue();
			paneU.getVerticalScrollBar().setValue(v);
			paneV.getVerticalScrollBar().setValue(v);
			paneY.getVerticalScrollBar().setValue(v);
			paneCurrent.getVerticalScrollBar().setValue(v);
			paneCombined.getVerticalScrollBar().setValue(v);
		}
		else if (e.getSource() == paneCurrent.getHorizontalScrollBar())
		{
			int v = paneCurrent.getHorizontalScrollBar().getValue();
			paneU.getHorizontalScrollBar().setValue(v);
			paneV.getHorizontalScrollBar().setValue(v);
			paneOrig.getHorizontalScrollBar().setValue(v);
			paneY.getHorizontalScrollBar().setValue(v);
			paneCombined.getHorizontalScrollBar().setValue(v);
		}
		else if (e.getSource() == paneCurrent.getVerticalScrollBar())
		{
			int v = paneCurrent.getVerticalScrollBar().getValue();
			paneU.getVerticalScrollBar().setValue(v);
			paneV.getVerticalScrollBar().setValue(v);
			paneOrig.getVerticalScrollBar().setValue(v);
			paneY.getVerticalScrollBar().setValue(v);
			paneCombined.getVerticalScrollBar().setValue(v);
		}
		else if (e.getSource() == paneCombined.getHorizontalScrollBar())
		{
			int v = paneCombined.getHorizontalScrollBar().getValue();
			paneU.getHorizontalScrollBar().setValue(v);
			paneV.getHorizontalScrollBar().setValue(v);
			paneOrig.getHorizontalScrollBar().setValue(v);
			paneCurrent.getHorizontalScrollBar().setValue(v);
			paneY.getHorizontalScrollBar().setValue(v);
		}
		else if (e.getSource() == paneCombined.getVerticalScrollBar())
		{
			int v = paneCombined.getVerticalScrollBar().getValue();
			paneU.getVerticalScrollBar().setValue(v);
			paneV.getVerticalScrollBar().setValue(v);
			paneOrig.getVerticalScrollBar().setValue(v);
			paneCurrent.getVerticalScrollBar().setValue(v);
			paneY.getVerticalScrollBar().setValue(v);
		}
		
		eventsOn = true;
	}

	public void valueChanged(javax.swing.event.ListSelectionEvent e)
	{
		if (!eventsOn)
			return;
		eventsOn = false;
		
		// With three rules and index 2 selected, up is enabled and down disabled. With index 0, up
		// is disabled.
		if (e.getSource() == ruleList)
		{
			if (ruleList.getSelectedIndex() == 0)
				upButton.setEnabled(false);
			else
				upButton.setEnabled(true);
			if (ruleList.getSelectedIndex() == ruleList.getModel().getSize()-1)
				downButton.setEnabled(false);
			else
				downButton.setEnabled(true);
			// When the selection is empty, the method restores eventsOn before the early return so
			// later events are still handled.
			String str = (String)ruleList.getSelectedValue();
			if (str == null)
			{
				eventsOn = true;
				return;
			}
			DecisionListClassifierRule rule = DecisionListClassifierRule.parseString(str);
			if (rule == null)
			{
				eventsOn = true;
				return;
			}
			updateSliders();
			// The combined view is not redrawn, because changing the selection alters no rule.
			updateImages(false, false, true, true, true, true);
		}
		
		eventsOn = true;
	}

	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		if (!eventsOn)
			return;
		eventsOn = false;

		if (e.getSource() == addNewButton)
		{
			removeCurrentButton.setEnabled(true);
			DecisionListClassifierRule rule = new DecisionListClassifierRule();
			classifier.addRule(rule);
			populateList();
			ruleList.setSelectedIndex(ruleList.getModel().getSize()-1);
			updateSliders();
			updateImages(false, true, true, true, true, true);
			downButton.setEnabled(false);
			upButton.setEnabled(true);
		}
		else if (e.getSource() == removeCurrentButton)
		{
			// After removal, the rule above is selected, or index 0 when the first rule was
			// removed. For example, removing index 0 of three rules leaves index 0 selected, now
			// holding the old second rule. If the classifier empties, populateList adds a default
			// rule.
			int inx = ruleList.getSelectedIndex();
			classifier.removeRule(inx);
			populateList();
			ruleList.setSelectedIndex(inx-1<0?0:inx-1);
			updateSliders();
			updateImages(false, true, true, true, true, true);
			// With one rule left, removing is disabled. Adding a rule enables the button again.
			if (ruleList.getModel().getSize() == 1)
				removeCurrentButton.setEnabled(false);
			// Reset the up and down buttons
			inx = ruleList.getSelectedIndex();
			upButton.setEnabled(inx > 0);
			downButton.setEnabled(inx < ruleList.getModel().getSize()-1);
		}
		else if (e.getSource() == clrIDCombo)
		{
			int inx = ruleList.getSelectedIndex();
			// Change the clrID of the selected rule in place.
			classifier.getNthRule(inx).clrID = clrIDCombo.getSelectedIndex();
			populateList();
			ruleList.setSelectedIndex(inx);
			upButton.setEnabled(inx > 0);
			downButton.setEnabled(inx < ruleList.getModel().getSize()-1);
			// Only the colour changes, not any threshold, so only the two classified views are
			// redrawn.
			updateImages(false, true, true, false, false, false);
		}
		else if (e.getSource() == upButton)
		{
			// The up button is enabled only when the selected index is above 0, so inx - 1 is a
			// valid index. The selection follows the moved rule. The current view is not redrawn
			// because it still shows the same rule; only the combined result depends on order.
			int inx = ruleList.getSelectedIndex();
			classifier.moveRuleUp(inx);
			populateList();
			ruleList.setSelectedIndex(inx-1);
			if (inx-1 == 0)
				upButton.setEnabled(false);
			downButton.setEnabled(true);
			updateImages(false, true, false, false, false, false);
		}
		else if (e.getSource() == downButton)
		{
			// The down button is enabled only below the last index, so inx + 1 is a valid index.
			// For example, moving index 1 of three rules down selects index 2 and disables down.
			int inx = ruleList.getSelectedIndex();
			classifier.moveRuleDown(inx);
			populateList();
			ruleList.setSelectedIndex(inx+1);
			if (inx+1 == ruleList.getModel().getSize()-1)
				downButton.setEnabled(false);
			upButton.setEnabled(true);
			updateImages(false, true, false, false, false, false);
		}
		else if (e.getSource() == loadButton)
		{
			try
			{
				javax.swing.JFileChooser dlg = new javax.swing.JFileChooser();
				int returnVal = dlg.showOpenDialog(this);
				if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION)
				{
					File file = dlg.getSelectedFile();
					// If the chosen file fails to load, the IOException is caught below and the
					// current classifier stays in place. setClassifier turns eventsOn back on
					// itself, and the line at the end of this method sets it again.
					DecisionListClassifier newClassifier = new DecisionListClassifier(file.getPath());
					setClassifier(newClassifier);
				}
			}
			catch (java.io.IOException f)
			{
				f.printStackTrace();
			}
		}
		else if (e.getSource() == saveButton)
		{
			try
			{
				// The classifier is written to the name that getFileName reports; no file chooser
				// is shown for saving. A message box reports success or failure.
				classifier.writeToFile(classifier.getFileName());
				javax.swing.JOptionPane.showMessageDialog(null, "File saved.");
			}
			catch (java.io.IOException f)
			{
				f.printStackTrace();
				javax.swing.JOptionPane.showMessageDialog(null, "Could not save classifier.");
			}
		}
		else if (e.getSource() == loadImgButton)
		{
			try
			{
				javax.swing.JFileChooser dlg = new javax.swing.JFileChooser();
				int returnVal = dlg.showOpenDialog(this);
				if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION)
				{
					File file = dlg.getSelectedFile();
					// The user's answer picks the resize flag: Yes scales the image to 317 by 237
					// in setSourceImage, while No or closing the dialog keeps its original size.
					int n = javax.swing.JOptionPane.showConfirmDialog(this,
						"Would you like to resize this image? (Recommended.)",
						"", javax.swing.JOptionPane.YES_NO_OPTION);
					setSourceImage(file.getPath(), n == javax.swing.JOptionPane.YES_OPTION);
				}
			}
			catch (java.io.IOException f)
			{
				f.printStackTrace();
			}
		}
		
		// Restored once after every branch, so a handler that adds a new branch needs no eventsOn
		// handling of its own.
		eventsOn = true;
	}	
}
