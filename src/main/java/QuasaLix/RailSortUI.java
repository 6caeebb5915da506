/*
 * Builds the main window of a rail-network editor and simulator: one panel holding a rail view, a
 * network-input panel and a simulator panel, plus Network, Edit, Evaluate, Cost and About menus.
 * The constructor loads a starting network, cost config and verifier through RailNetworkFile.
 * After that, menu actions and child-panel callbacks replace or edit these shared fields and push
 * them back into the rail view with setRailNetwork. Single inputs are simulated with
 * RailNetworkSimulator and batches with SimulatorRunner, whose results go to the simulator panel.
 * Child bounds are set by hand in layoutComponent, which runs when the view reports a new network.
 */
package QuasaLix;

import GalteTro.CostConfig;
import GalteTro.NetworkCost;
import GalteTro.NetworkValue;
import GalteTro.PartialValues;
import GalteTro.RailNetwork;
import GalteTro.RailNetworkFile;
import GalteTro.SimulatorRunResults;
import GalteTro.SwapCondition;

import ZensaLor.NImageSupplier;

import PelleTec.KthLargestOnRail0OutputVerifier;
import PelleTec.LargestKAtTopOutputVerifier;
import PelleTec.LargestOnRail0OutputVerifier;
import PelleTec.MedianOnRail0OutputVerifier;
import PelleTec.OutputVerifier;
import PelleTec.RailNetworkSimulator;
import PelleTec.SimulatorRunner;
import PelleTec.SmallestOnFirstLargestOnSecondOutputVerifier;
import PelleTec.SmallestOnRail0OutputVerifier;
import PelleTec.SortedAscendingOutputVerifier;
import PelleTec.SortedDescendingOutputVerifier;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

public class RailSortUI 
	extends JPanel
	implements NetworkInputListener, RailViewListener, SimulatorInputListener, ActionListener, ChangeListener 
{

	/**
	 * Drawing and editing surface for the network; every change to network, verifier or config is
	 * passed to it through setRailNetwork.
	 */
	private RailViewPanel railView;
	private NetworkInputPanel networkInput;
	private SimulatorInputPanel simInput;
	
	// the engine
	private RailNetworkSimulator sim;
	/**
	 * The current network, or null if the start-up load threw; actionPerformed and
	 * runSimulatorRequest return early while it is null.
	 */
	private RailNetwork network;
	/**
	 * Cost settings passed to the rail view and to each NetworkCost; only a load or an OK from the
	 * cost dialog replaces it.
	 */
	private CostConfig config;
	/**
	 * The active evaluation rule; loads sync the Evaluate radio items to it through
	 * setEvaluationMenu, while Evaluate menu actions replace it directly.
	 */
	private OutputVerifier verifier;
	
	// the save/load network menu items
	private JMenuItem loadNetwork;
	private JMenuItem saveNetwork;
	
	/**
	 * actionPerformed compares the event source by identity against these fields to choose a
	 * handler, so each item must stay in its field.
	 */
	private JMenuItem networkFromImage;
	private JMenuItem exportToMaSH;
	private JMenuItem costNetwork;
	private JMenuItem fixLinesOnNetwork;
	private JMenuItem pasteSelected;
	private JMenuItem deleteSelected;
	private JMenuItem deselectAll;
	private JMenuItem selectAll;
	
	private JMenuItem about;

	/**
	 * These radio items share evaluateGroup, so selecting one deselects the others.
	 */
	private JRadioButtonMenuItem evaluateLargestOnRail0;
	private JRadioButtonMenuItem evaluateMedianOnRail0;
	private JRadioButtonMenuItem evaluateSmallestOnRail0;
	private JRadioButtonMenuItem evaluateSortedAscending;
	private JRadioButtonMenuItem evaluateSortedDescending;
	private JRadioButtonMenuItem evaluateLargestOn1SmallestOn0;
	private JRadioButtonMenuItem evaluateKthLargestOnRail0;
	private JRadioButtonMenuItem evaluateOneToKAtTop;
	
	private ButtonGroup evaluateGroup;
	
	// the file loader
	private RailNetworkFile fileLoader;
	/**
	 * Last path picked in the load, save or export dialog; the load and save dialogs open with it
	 * preselected.
	 */
	private String networkFile;
	
	/**
	 * Wraps this panel; main puts the scroll pane, not the panel, into the frame.
	 */
	private JScrollPane scrollPane;
	
	public RailSortUI(JMenuBar menuBar) {
		// allocate components and menus
		scrollPane = new JScrollPane(this);
		scrollPane.getViewport().addChangeListener(this);
		
		JMenu networkMenu = new JMenu("Network");
		menuBar.add(networkMenu);

		JMenu editMenu = new JMenu("Edit");
		menuBar.add(editMenu);
		
		JMenu evaluateMenu = new JMenu("Evaluate");
		menuBar.add(evaluateMenu);
		
		JMenu costMenu = new JMenu("Cost");
		menuBar.add(costMenu);
		
		JMenu aboutMenu = new JMenu("About");
		menuBar.add(aboutMenu);

		// allocate the menu items
		
		evaluateGroup = new ButtonGroup();
		
		evaluateLargestOnRail0 = new JRadioButtonMenuItem("Largest on 1st Rail");
		evaluateLargestOnRail0.addActionListener(this);
		evaluateMedianOnRail0 = new JRadioButtonMenuItem("Median on 1st Rail");
		evaluateMedianOnRail0.addActionListener(this);
		evaluateSmallestOnRail0 = new JRadioButtonMenuItem("Smallest on 1st Rail");
		evaluateSmallestOnRail0.addActionListener(this);
		
		evaluateLargestOn1SmallestOn0 = new JRadioButtonMenuItem("Smallest on 1st Rail, Largest on 2nd");
		evaluateLargestOn1SmallestOn0.addActionListener(this);
		
		evaluateSortedAscending = new JRadioButtonMenuItem("Sorted - Ascending");
		evaluateSortedAscending.addActionListener(this);
		evaluateSortedDescending = new JRadioButtonMenuItem("Sorted - Descending");
		evaluateSortedDescending.addActionListener(this);
		
		evaluateKthLargestOnRail0 = new JRadioButtonMenuItem("Kth Largest on 1st Rail...");
		evaluateKthLargestOnRail0.addActionListener(this);
		
		evaluateOneToKAtTop = new JRadioButtonMenuItem("Largest k at Top...");
		evaluateOneToKAtTop.addActionListener(this);
		
		evaluateGroup.add(evaluateLargestOnRail0);
		evaluateGroup.add(evaluateMedianOnRail0);
		evaluateGroup.add(evaluateSmallestOnRail0);
		evaluateGroup.add(evaluateLargestOn1SmallestOn0);
		evaluateGroup.add(evaluateKthLargestOnRail0);
		evaluateGroup.add(evaluateOneToKAtTop);
		
		evaluateGroup.add(evaluateSortedAscending);
		evaluateGroup.add(evaluateSortedDescending);
		
		evaluateMenu.add(evaluateLargestOnRail0);
		evaluateMenu.add(evaluateMedianOnRail0);
		evaluateMenu.add(evaluateSmallestOnRail0);
		evaluateMenu.add(evaluateLargestOn1SmallestOn0);
		evaluateMenu.addSeparator();
		evaluateMenu.add(evaluateKthLargestOnRail0);
		evaluateMenu.add(evaluateOneToKAtTop);
		evaluateMenu.addSeparator();
		evaluateMenu.add(evaluateSortedAscending);
		evaluateMenu.add(evaluateSortedDescending);
		
		loadNetwork = new JMenuItem("Load Network...");
		loadNetwork.addActionListener(this);
		networkMenu.add(loadNetwork);
		
		saveNetwork = new JMenuItem("Save Network...");
		saveNetwork.addActionListener(this);
		networkMenu.add(saveNetwork);

		networkFromImage = new JMenuItem("Import Network from Picture...");
		networkFromImage.addActionListener(this);
		networkMenu.add(networkFromImage);
		
		exportToMaSH = new JMenuItem("Export Network to MaSH...");
		exportToMaSH.addActionListener(this);
		networkMenu.add(exportToMaSH);
		
		networkMenu.addSeparator();
		
		fixLinesOnNetwork = new JMenuItem("Fix Network Size...");
		fixLinesOnNetwork.addActionListener(this);
		networkMenu.add(fixLinesOnNetwork);
		
		pasteSelected = new JMenuItem("Paste Selected");
		pasteSelected.addActionListener(this);
		editMenu.add(pasteSelected);
		
		deleteSelected = new JMenuItem("Delete Selected");
		deleteSelected.addActionListener(this);
		editMenu.add(deleteSelected);

		editMenu.addSeparator();
		
		selectAll = new JMenuItem("SelectAll");
		selectAll.addActionListener(this);
		editMenu.add(selectAll);

		deselectAll = new JMenuItem("Deselect All");
		deselectAll.addActionListener(this);
		editMenu.add(deselectAll);
		
		costNetwork = new JMenuItem("Configure Network Cost...");
		costNetwork.addActionListener(this);
		costMenu.add(costNetwork);

		about = new JMenuItem("About RailSort...");
		about.addActionListener(this);
		aboutMenu.add(about);

		// Created before NetworkInputPanel, whose constructor takes the rail view.
		railView = new RailViewPanel();
		railView.enableNetworkCostButton(true);
		railView.addRailViewListener(this);
		
		networkInput = new NetworkInputPanel(railView);
		networkInput.addNetworkInputListener(this);

		simInput = new SimulatorInputPanel();
		simInput.addSimulatorInputListener(this);
		
		// set up this panel and add the child views
		
		this.setBackground(Color.LIGHT_GRAY);
		// With no layout manager, children have no bounds until layoutComponent calls setBounds on
		// them.
		this.setLayout(null);
		this.add(railView);
		this.add(networkInput);
		this.add(simInput);
		
		// initialize the network parameters by loading the defaults
		// note error check, if fileLoader fails to load network return and do nothing
		config = null;
		fileLoader = new RailNetworkFile();
		networkFile = "";
		
		network = null;
		sim = new RailNetworkSimulator();
		
		// If the default load throws, the constructor returns early. Network stays null, no menu
		// item is selected and no size is set. runSimulatorRequest and actionPerformed check for the
		// null network.
		try {
			// getFromFile fills the loader's public file, network, config and verifier fields,
			// which are read out right after the call.
			fileLoader.getFromFile(networkFile);
			networkFile = fileLoader.file;
			network = fileLoader.network;
			config = fileLoader.config;
			verifier = fileLoader.verifier;
		}
		catch(Exception e) {
			e.printStackTrace();
			return;
		}
		
		// now let the UI know of the new network
		railView.setRailNetwork(network, verifier, config, true);
		
		// now let the evaluation menu show the choice
		setEvaluationMenu();
		
		// Reached only when the start-up load succeeded.
		this.setSize(800,800);
		this.setVisible(true);
	}
	
	/**
	 * Selects the radio item whose verifier class matches the runtime class of the current
	 * verifier. A null or unlisted verifier matches no branch and leaves the selection as it was.
	 */
	private void setEvaluationMenu() {
		if ( verifier instanceof LargestOnRail0OutputVerifier) {
			evaluateLargestOnRail0.setSelected(true);
		}
		else
			if ( verifier instanceof MedianOnRail0OutputVerifier) {
				evaluateMedianOnRail0.setSelected(true);
			}
			else
				if ( verifier instanceof SmallestOnRail0OutputVerifier) {
					evaluateSmallestOnRail0.setSelected(true);
				}
				else
					if ( verifier instanceof SortedAscendingOutputVerifier) {
						evaluateSortedAscending.setSelected(true);
					}
					else
						if ( verifier instanceof SortedDescendingOutputVerifier) {
							evaluateSortedDescending.setSelected(true);
						}
						else
							if ( verifier instanceof SmallestOnFirstLargestOnSecondOutputVerifier) {
								evaluateLargestOn1SmallestOn0.setSelected(true);
							}
							else
								if ( verifier instanceof KthLargestOnRail0OutputVerifier) {
									evaluateKthLargestOnRail0.setSelected(true);
								}
								else
									if ( verifier instanceof LargestKAtTopOutputVerifier) {
										evaluateOneToKAtTop.setSelected(true);
									}
	}
	
	/**
	 * Places networkInput at the top left, railView one pixel to its right, and simInput one pixel
	 * below networkInput, spanning both widths. For example, if networkInput prefers 200x300 and
	 * railView prefers 500x400, railView starts at x=201 and simInput at y=301 with width 701.
	 */
	private void layoutComponent() {
		Dimension niD = networkInput.getPreferredSize();
		Dimension rvD = railView.getPreferredSize();
		Dimension siD = simInput.getPreferredSize();
		
		networkInput.setBounds(new Rectangle(0, 0, niD.width, niD.height));
		railView.setBounds(new Rectangle(niD.width+1, 0, rvD.width, rvD.height));
		simInput.setBounds(new Rectangle(0, niD.height+1, niD.width+rvD.width+1, siD.height));
	}
	
	/**
	 * Computes the same totals as layoutComponent, so the scroll pane scrolls over exactly the
	 * laid-out area. The height uses networkInput's height plus simInput's, not railView's.
	 */
	public Dimension getPreferredSize() {
		Dimension niD = networkInput.getPreferredSize();
		Dimension rvD = railView.getPreferredSize();
		Dimension siD = simInput.getPreferredSize();
		
		return new Dimension(niD.width+rvD.width+1, niD.height+siD.height+1);
	}
	
	/**
	 * The menu bar is created here and passed to the constructor, which adds its menus to it.
	 */
	public static void main(String[] args) {
		
		//Create and set up the window.
			JFrame mainWnd = new JFrame("Rail Sort");
			mainWnd.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			
			// now create and add the MenuBar
			JMenuBar menuBar = new JMenuBar();
			menuBar.setOpaque(true);
			menuBar.setPreferredSize(new Dimension(800, 20));
			mainWnd.setJMenuBar(menuBar);
			
			// Create and set up main UI 
            RailSortUI ui = new RailSortUI(menuBar);
            // Adding the scroll pane lets the panel scroll when the frame is smaller than its
            // preferred size.
            mainWnd.add(ui.scrollPane);
            
            //Display the window.
            mainWnd.setSize(800,800);
            mainWnd.setVisible(true);
	}
	
	//
	//	Implemented Interfaces
	//
	
	// implement NetworkInputListener
	public void inputsChanged(NetworkInputPanel view, NetworkValue newVals) {
		// Runs the current network on the input panel's present values, then shows each stage's
		// values in the rail view.
		sim.runSimulator(network, networkInput.getNetworkInputs());
		railView.setPartialValues(sim.getPartialValues());
	}

	// implement RailViewListener
	public void addJoinRequest(RailViewPanel view, RailNetwork.RailJoin j) {
		// When addJoin returns false, the network is left as it was and the failure hook is called
		// instead of a redraw.
		if ( !network.addJoin(j) ) {
			unableToAddRemoveJoinNotify(view, j, true);
		}
		else {
			// The four-argument form with true follows join, selection and load changes. The
			// three-argument form follows swap, verifier and cost changes.
			railView.setRailNetwork(network, verifier, config, true);
		}
	}
	public void removeJoinRequest(RailViewPanel view, RailNetwork.RailJoin j) {
		if ( !network.removeJoin(j) ) {
			unableToAddRemoveJoinNotify(view, j, false);
		}
		else {
			railView.setRailNetwork(network, verifier, config, true);
		}
	}
	public void changeSwapRequest(RailViewPanel view, RailNetwork.RailJoin j, SwapCondition cnd) {
		// Edits the join object in place, so the network needs no update and only the view is
		// refreshed.
		j.setSwap(cnd);
		railView.setRailNetwork(network, verifier, config);
	}
	/**
	 * The body is empty, so failed adds and removes are ignored here.
	 */
	public void unableToAddRemoveJoinNotify(RailViewPanel view, RailNetwork.RailJoin j, boolean add) {
	}
	
	/**
	 * Drops results that belong to the previous network, then lays out the children again from
	 * their current preferred sizes.
	 */
	public void newNetworkLoaded(RailViewPanel view) {
		simInput.setResults(null);
		layoutComponent();
	}

	// implement SimulatorInputListner
	public void runSimulatorRequest(SimulatorInputPanel panel, boolean exhaustive) {
		SimulatorRunResults results;
		
		if ( network == null ) {
			return;
		}
		
		// Exhaustive runs are allowed only up to 8 lines. For example, an exhaustive request on a
		// 10-line network prints a warning and takes the non-exhaustive call.
		if ( exhaustive && ( network.getNumLines() > 8 ) ) {
			exhaustive = false;
			System.out.println("Warning: can not perform exhaustive simulation on networks with more than 8 lines.");
		}
		
		if ( exhaustive ) {
			// The last argument is 0 for an exhaustive run and 40320 otherwise. A new NetworkCost
			// is built from the current network, config and verifier for each run.
			results = SimulatorRunner.run(network, verifier, new NetworkCost(network, config, verifier), 0); 
		}
		else {
			results = SimulatorRunner.run(network, verifier, new NetworkCost(network, config, verifier), 40320);  
		}
		
		simInput.setResults(results);
	}

	public void showInputRequest(SimulatorInputPanel panel, PartialValues values, NetworkValue input) {
		// update the Rail View
		railView.setPartialValues(values);
		// update the Input View with a copy, so later edits leave the recorded fail as it was
		networkInput.setNetworkInputs(input.clone());
	}
	/**
	 * nextPermutation changes the input panel's value object in place. Setting it back refreshes
	 * the panel, and the simulator then runs on the new order.
	 */
	public void nextPermutationRequest(SimulatorInputPanel panel) {
		NetworkValue val = networkInput.getNetworkInputs();
		val.nextPermutation();
		networkInput.setNetworkInputs(val);
		sim.runSimulator(network, val);
		railView.setPartialValues(sim.getPartialValues());
	}
	/**
	 * Same flow as nextPermutationRequest, but with a random reordering of the inputs.
	 */
	public void randomPermutationRequest(SimulatorInputPanel panel) {
		NetworkValue val = networkInput.getNetworkInputs();
		val.randomPermutation();
		networkInput.setNetworkInputs(val);
		sim.runSimulator(network, val);
		railView.setPartialValues(sim.getPartialValues());
	}
	

	/*
	 * 	Handlers for menu events
	 */
	public void actionPerformed(ActionEvent e) {
		
		// Without a network (the default one failed to load) the other handlers would throw, so
		// until one is loaded only these menu items act.
		if ( network == null && e.getSource() != loadNetwork && e.getSource() != saveNetwork
				&& e.getSource() != exportToMaSH && e.getSource() != about ) {
			return;
		}
		
		// Cancelling the dialog changes nothing. On approval, networkFile is updated before the
		// load, so a failed load still changes the remembered path.
		if ( e.getSource() == loadNetwork ) {
			// show the file dialog, then attempt to load the file
			JFileChooser chooser = new JFileChooser();
			FileNameExtensionFilter filter = new FileNameExtensionFilter("Network Files","n");
			chooser.setFileFilter(filter);
			chooser.setSelectedFile(new File(networkFile));
			int returnVal = chooser.showOpenDialog(this);
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				try {
					networkFile = chooser.getSelectedFile().getPath();
					fileLoader.getFromFile(networkFile);
					// The network, config and verifier fields change only if getFromFile did not
					// throw. On an exception the method returns before the view or menu is
					// touched.
					network = fileLoader.network;
					config = fileLoader.config;
					verifier = fileLoader.verifier;
				}
				catch(Exception ex) {
					ex.printStackTrace();
					return;
				}
				railView.setRailNetwork(network, verifier, config, true);
				// The loaded file may carry a different verifier, so the Evaluate radio group is
				// resynced.
				setEvaluationMenu();
			}
			
		}
		
		else if ( e.getSource() == saveNetwork ) {
			// show the file dialog, then attempt to save the file
			JFileChooser chooser = new JFileChooser();
			FileNameExtensionFilter filter = new FileNameExtensionFilter("Network Files","n");
			chooser.setFileFilter(filter);
			chooser.setSelectedFile(new File(networkFile));
			int returnVal = chooser.showSaveDialog(this);
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				try {
					networkFile = chooser.getSelectedFile().getPath();
					// saveToFile writes from the loader's public fields, so the current state is
					// copied into them first.
					fileLoader.network = network;
					fileLoader.config = config;
					fileLoader.verifier = verifier;
					fileLoader.saveToFile(networkFile);
				}
				catch(Exception ex) {
					ex.printStackTrace();
					return;
				}
			}
		}
		
		else if ( e.getSource() == networkFromImage ) {
			// The wizard has three pages. Each later page takes the previous one as its
			// NImageSupplier, so the image flows from loading to calibration to checking.
			WizardDialog dlg = new WizardDialog();
			
			WizardDialogPanel[] pages = new WizardDialogPanel[3];
			
			pages[0] = new Wizard_LoadImagePage(dlg);
			pages[1] = new Wizard_CalibratePage(dlg, (NImageSupplier)pages[0]);
			pages[2] = new Wizard_CheckImportPage(dlg, (NImageSupplier)pages[1]);
			
			dlg.doWizard(pages);
			
			// Only the network is replaced on OK; the current verifier and config are kept.
			if ( dlg.result == WizardDialog.RESULT_OK ) {
				network = dlg.network;
				railView.setRailNetwork(network, verifier, config, true);
			}
		}

		else if ( e.getSource() == exportToMaSH ) {
			// The chooser has no file filter. The chosen path also becomes networkFile, so the
			// next load or save dialog starts from it.
			JFileChooser chooser = new JFileChooser();
			int returnVal = chooser.showSaveDialog(this);
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				try {
					networkFile = chooser.getSelectedFile().getPath();
					fileLoader.network = network;
					fileLoader.config = config;
					fileLoader.verifier = verifier;
					fileLoader.exportToMaSH(networkFile);
				}
				catch(Exception ex) {
					ex.printStackTrace();
					return;
				}
			}
		}
		
		//
		//	Evaluation Menu Events
		//
		else if ( e.getSource() == evaluateLargestOnRail0 ) {
			verifier = new LargestOnRail0OutputVerifier();
			railView.setRailNetwork(network, verifier, config);
		}
		else if ( e.getSource() == evaluateMedianOnRail0 ) {
			verifier = new MedianOnRail0OutputVerifier();
			railView.setRailNetwork(network, verifier, config);
		}
		else if ( e.getSource() == evaluateSmallestOnRail0 ) {
			verifier = new SmallestOnRail0OutputVerifier();
			railView.setRailNetwork(network, verifier, config);
		}
		else if ( e.getSource() == evaluateLargestOn1SmallestOn0 ) {
			verifier = new SmallestOnFirstLargestOnSecondOutputVerifier();
			railView.setRailNetwork(network, verifier, config);
		}
		else if ( e.getSource() == evaluateSortedAscending ) {
			verifier = new SortedAscendingOutputVerifier();
			railView.setRailNetwork(network, verifier, config);
		}
		else if ( e.getSource() == evaluateSortedDescending ) {
			verifier = new SortedDescendingOutputVerifier();
			railView.setRailNetwork(network, verifier, config);
		}
		else if ( e.getSource() == evaluateKthLargestOnRail0 ) {
			// An existing k-th-largest verifier is reused so the dialog shows its current k;
			// otherwise a new one starts with k=1. The cast below holds because v is always this
			// type.
			OutputVerifier v;
			
			if ( verifier instanceof KthLargestOnRail0OutputVerifier) 
				v = verifier;
			else
				v = new KthLargestOnRail0OutputVerifier(1);
			EvalParamDialog dlg = new EvalParamDialog(null, v);
			dlg.setVisible(true);
			
			// On cancel neither k nor the verifier field changes.
			if ( dlg.result == EvalParamDialog.DIALOG_OK ) {
				((KthLargestOnRail0OutputVerifier)v).setK(dlg.k);
				verifier = v;
				railView.setRailNetwork(network, verifier, config);
			}
		}
		else if ( e.getSource() == evaluateOneToKAtTop ) {
			// Same reuse rule as the k-th-largest case, with a new verifier starting at k=1.
			OutputVerifier v;
			
			if ( verifier instanceof LargestKAtTopOutputVerifier) 
				v = verifier;
			else
				v = new LargestKAtTopOutputVerifier(1);
			EvalParamDialog dlg = new EvalParamDialog(null, v);
			dlg.setVisible(true);
			
			if ( dlg.result == EvalParamDialog.DIALOG_OK ) {
				((LargestKAtTopOutputVerifier)v).setK(dlg.k);
				verifier = v;
				railView.setRailNetwork(network, verifier, config);
			}
		}
		else if ( e.getSource() == costNetwork ) {
			// The dialog opens with the current config; config is replaced only when it returns
			// DIALOG_OK.
			CostConfigDialog dlg = new CostConfigDialog(null,config);
			dlg.setVisible(true);
			if ( dlg.result == CostConfigDialog.DIALOG_OK ) {
				config = dlg.getConfig(); 
				railView.setRailNetwork(network, verifier, config);
			}
		}
		else if ( e.getSource() == fixLinesOnNetwork ) {
			// The dialog opens with the current line count and fixed state. On OK the network is
			// either fixed at dlg.n lines or unfixed.
			FixLinesDialog dlg = new FixLinesDialog(null, network.getNumLines(), network.hasFixedLines());
			dlg.setVisible(true);
			if ( dlg.result == FixLinesDialog.DIALOG_OK ) {
				if ( dlg.fix ) {
					network.fixLinesAt(dlg.n);
				}
				else {
					network.unfixLines();
				}
				railView.setRailNetwork(network, verifier, config, true);
			}
		}
		else if ( e.getSource() == pasteSelected ) {
			// The selected square is the paste origin; without one nothing is pasted.
			Point offset = railView.getSelectedSquare();
			
			if ( railView.getSelectedSquare() != null ) {
				network.pasteSelectedAt(offset.x, offset.y);
				railView.setRailNetwork(network, verifier, config, true);
			}
		}
		else if ( e.getSource() == deleteSelected ) {
			
			// Changes joins, so the view gets the four-argument refresh.
			network.deleteSelectedJoins();
			railView.setRailNetwork(network, verifier, config, true);
		}
		else if ( e.getSource() == selectAll ) {
			// Selection changes use the same refresh as join edits.
			network.selectAll();
			railView.setRailNetwork(network, verifier, config, true);
		}
		else if ( e.getSource() == deselectAll ) {
			network.deselectAll();
			railView.setRailNetwork(network, verifier, config, true);
		}

		else if ( e.getSource() == about ) {
			// Allowed even without a network, per the guard at the top.
			AboutDialog dlg = new AboutDialog();
			dlg.setVisible(true);
		}

	}

	/**
	 * The scroll viewport reports changes here, but the body is empty.
	 */
	public void stateChanged(ChangeEvent e) {
	}
}
