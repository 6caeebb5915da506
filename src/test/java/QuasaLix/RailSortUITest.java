/*
 * Drives the RailSort main window from start to finish, as a user would, on the Swing event
 * thread. Each test starts the program with no rails.n in the working directory, finds the showing
 * "Rail Sort" frame and its RailSortUI view, then clicks menu items and buttons. The modal dialogs
 * those clicks open are answered by steps queued beforehand with answer, which polls for the
 * newest dialog on a Swing timer. The network, verifier and partial values are read from private
 * fields by reflection, and each test disposes the frame afterwards.
 */
package QuasaLix;

import static org.junit.Assert.*;

import GalteTro.PartialValues;
import GalteTro.RailNetwork;
import GalteTro.SwapAlways;
import GalteTro.SwapGreaterThan;
import GalteTro.SwapLessThan;

import PelleTec.KthLargestOnRail0OutputVerifier;
import PelleTec.OutputVerifier;
import PelleTec.SortedAscendingOutputVerifier;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import ZensaLor.ClassifiedColours;
import ZensaLor.NCropImagePanel;
import ZensaLor.NImagePanel;

/**
 * Works the main window as a user does: the program is started through RailSortUI.main, menu items
 * and buttons are clicked, and the modal dialogs they open are answered.
 */
public class RailSortUITest {

	/**
	 * A modal dialog that no step answers would block the click's invokeAndWait indefinitely; the
	 * timeout ends such a test instead.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	private JFrame frame;
	private RailSortUI ui;

	@Before
	public void start() throws Exception {
		// Without rails.n the program starts from its sample network and writes the file again,
		// which startShowsSampleNetwork checks.
		new File("rails.n").delete();
		launch();
	}

	private void launch() throws Exception {
		// main runs on the event thread and returns once the window is built. The frame is then
		// picked by title and showing state. The RailSortUI view is the view of the scroll pane
		// placed first in the content pane.
		SwingUtilities.invokeAndWait(() -> RailSortUI.main(new String[0]));
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && f.getTitle().equals("Rail Sort"))
				frame = (JFrame) f;
		ui = (RailSortUI) ((JScrollPane) frame.getContentPane().getComponent(0)).getViewport().getView();
	}

	@After
	public void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void startShowsSampleNetwork() throws Exception {
		assertTrue(new File("rails.n").exists());
		JMenuBar bar = frame.getJMenuBar();
		List<String> menus = new ArrayList<String>();
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus.add(bar.getMenu(i).getText());
		assertEquals(Arrays.asList("Network", "Edit", "Evaluate", "Cost", "About"), menus);
		// The sample network has 4 lines and 6 joins, with Sorted - Descending selected, the
		// identity as input and a cost of 12. It turns [0,1,2,3] into [3,2,1,0], which passes the
		// selected verifier.
		assertEquals(4, network().getNumLines());
		assertEquals(6, network().numRailJoins());
		assertTrue(find(bar, AbstractButton.class, "Sorted - Descending").isSelected());
		assertEquals("[0, 1, 2, 3]", comboValues());
		assertNotNull(find(ui, AbstractButton.class, "Network cost: 12"));
		assertEquals("[3, 2, 1, 0]", Arrays.toString(partial().getFinalValues().asArray()));
		assertTrue(verifier().verifyOutput(partial().getFinalValues()));
		// a rails.n that fails to load still leaves a window to load another from
		stop();
		// An unclosed root element makes the start-up load fail. The window still shows, but it
		// holds no network.
		Files.write(new File("rails.n").toPath(), Arrays.asList("<railSortNetwork>"));
		launch();
		assertTrue(frame.isShowing());
		assertNull(network());
	}

	@Test
	public void importWizardTurnsPictureIntoNetwork() throws Exception {
		File dir = Files.createTempDirectory("import").toFile();
		File picture = new File(dir, "rails.png");
		// with an alpha band, as many PNG files have
		BufferedImage argb = new BufferedImage(320, 240, BufferedImage.TYPE_INT_ARGB);
		// Drawing the RGB picture into an ARGB image keeps the colours and adds an opaque alpha
		// band.
		argb.createGraphics().drawImage(railsPicture(), 0, 0, null);
		ImageIO.write(argb, "png", picture);
		// the classifier lacks a rule for green, which Calibrate adds
		File dlc = new File(dir, "rails.dlc");
		Files.write(dlc.toPath(), Arrays.asList(BLACK, WHITE, RED, BLUE));
		// Crop before there is an image does nothing
		answer(d -> { press(d, "Crop"); press(d, "Image..."); },
				d -> choose(d, picture),
				d -> {
					// The MouseEvent arguments are id, time, modifiers, x, y, click count and
					// popup flag. A press at (2,15) and a drag to (318,236) mark a rectangle that
					// keeps all four rails, which run from y 36 to 224, and all three bridges.
					Component crop = find(d, NCropImagePanel.class, null);
					crop.dispatchEvent(new MouseEvent(crop, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 15, 1, false));
					crop.dispatchEvent(new MouseEvent(crop, MouseEvent.MOUSE_DRAGGED, 0, 0, 318, 236, 0, false));
					// a click without a drag starts a new rectangle, so this Crop has none to cut
					crop.dispatchEvent(new MouseEvent(crop, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 200, 1, false));
					press(d, "Crop");
					crop.dispatchEvent(new MouseEvent(crop, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 15, 1, false));
					crop.dispatchEvent(new MouseEvent(crop, MouseEvent.MOUSE_DRAGGED, 0, 0, 318, 236, 0, false));
					// The second press-and-drag marks the same rectangle again, so this Crop has
					// one to cut.
					press(d, "Crop");
					press(d, "Next >");
					press(d, "Classifier...");
				},
				d -> choose(d, dlc),
				d -> press(d, "Calibrate"),
				d -> {
					// The combo index chosen becomes the rule's colour id. Setting the sixth
					// slider to 60 gives the rule 2 0 255 0 255 0 60 that is later found in the
					// file: full Y and U ranges, and V from 0 to 60.
					press(d, "Add New Rule");
					find(d, JComboBox.class, null).setSelectedIndex(ClassifiedColours.CLR_GREEN);
					List<JSlider> sliders = new ArrayList<JSlider>();
					collect(d, JSlider.class, sliders);
					sliders.get(5).setValue(60);
					// The dialog is closed through a WINDOW_CLOSING event, as the title bar would
					// close it, and the file check after the import shows the added rule is still
					// kept.
					d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
				},
				d -> { press(d, "Next >"); press(d, "Finish"); });
		click("Import Network from Picture...");
		// The calibrated rule is appended after the four given ones, and the classifier file is
		// rewritten with all five.
		assertEquals(Arrays.asList(BLACK, WHITE, RED, BLUE, "2 0 255 0 255 0 60"), Files.readAllLines(dlc.toPath()));
		RailNetwork n = network();
		// The picture gives one join per bridge, at times 0, 1 and 2 between rails taken in turn.
		// The red bridge becomes SwapAlways, blue becomes SwapLessThan and green becomes
		// SwapGreaterThan, for a cost of 6.
		assertEquals(4, n.getNumLines());
		assertEquals(3, n.numRailJoins());
		assertTrue(n.getJoinEncompassing(0, 1, 0).swap() instanceof SwapAlways);
		assertTrue(n.getJoinEncompassing(1, 2, 1).swap() instanceof SwapLessThan);
		assertTrue(n.getJoinEncompassing(2, 3, 2).swap() instanceof SwapGreaterThan);
		assertNotNull(find(ui, AbstractButton.class, "Network cost: 6"));
	}

	/** Classifier rules, as clrID and the Y, U, V ranges, for the picture's colours. */
	static final String BLACK = "15 0 60 100 156 100 156", WHITE = "9 200 255 100 156 100 156",
			RED = "6 0 255 0 255 200 255", BLUE = "3 0 255 200 255 0 255";

	/** White ground, four black rails; red, blue and green bridges between the rails in turn. */
	static BufferedImage railsPicture() {
		// Bridge i is 8 pixels wide at x = 60 + 80i and spans y = 40 + 60i to 100 + 60i, reaching
		// from rail i into rail i+1. The rails are 8 pixels tall at y = 36 + 60i and are drawn
		// last, so they cover the bridge ends.
		BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 320, 240);
		Color[] bridges = { Color.RED, Color.BLUE, Color.GREEN };
		for (int i = 0; i < 3; i++) {
			g.setColor(bridges[i]);
			g.fillRect(60 + 80 * i, 40 + 60 * i, 8, 60);
		}
		g.setColor(Color.BLACK);
		for (int i = 0; i < 4; i++)
			g.fillRect(0, 36 + 60 * i, 320, 8);
		g.dispose();
		return img;
	}

	/** Closes a message box, keeping its text. */
	private static Consumer<Dialog> readMessage(List<String> into) {
		// The message is read from the JOptionPane before the box is disposed, and disposing it
		// lets the code that showed the box go on.
		return d -> {
			into.add(find(d, JOptionPane.class, null).getMessage().toString());
			d.dispose();
		};
	}

	/**
	 * approveSelection closes the chooser with the chosen file, as pressing its Open or Save
	 * button does.
	 */
	private static void choose(Dialog d, File f) {
		JFileChooser fc = find(d, JFileChooser.class, null);
		fc.setSelectedFile(f);
		fc.approveSelection();
	}

	@Test
	public void saveAndLoadBringBackCostEvaluationAndSize() throws Exception {
		File saved = File.createTempFile("saved", ".n");
		// Field 0 becomes the penalty per swap, 7, which the cost of 48 after loading bears out.
		answer(d -> { List<JTextField> f = fields(d); f.get(0).setText("7"); f.get(3).setText("2"); press(d, "OK"); });
		click("Configure Network Cost...");
		click("Smallest on 1st Rail, Largest on 2nd");
		answer(d -> { find(d, AbstractButton.class, "Fix lines at:").setSelected(true); field(d).setText("5"); press(d, "OK"); });
		click("Fix Network Size...");
		answer(d -> choose(d, saved));
		click("Save Network...");
		// After the save, the verifier is changed and every join deleted, so the load that follows
		// has to restore both.
		click("Sorted - Ascending");
		click("SelectAll");
		click("Delete Selected");

		answer(d -> choose(d, saved));
		click("Load Network...");
		// The load brings back all 6 joins, the 5 fixed lines and the saved verifier's menu
		// selection.
		assertEquals(6, network().numRailJoins());
		assertEquals(5, network().getNumLines());
		assertTrue(find(frame.getJMenuBar(), AbstractButton.class, "Smallest on 1st Rail, Largest on 2nd").isSelected());
		// swaps 6 x 7, time 5, one parallel join, no crossed line
		assertNotNull(find(ui, AbstractButton.class, "Network cost: 48"));

		// A file that fails to parse leaves the network loaded before it, and that network's cost,
		// in place.
		File bad = File.createTempFile("bad", ".n");
		Files.write(bad.toPath(), Arrays.asList("<railSortNetwork>"));
		answer(d -> choose(d, bad));
		click("Load Network...");
		assertEquals(6, network().numRailJoins());
		assertNotNull(find(ui, AbstractButton.class, "Network cost: 48"));
	}

	@Test
	public void exportWritesMaSH() throws Exception {
		File out = File.createTempFile("rails", ".mash");
		answer(d -> choose(d, out));
		click("Export Network to MaSH...");
		// The sample network exports as a program that creates 4 rails and prints their order. It
		// then calls blueLargerUp on each of its six joins' rail pairs in time order, and prints
		// the order again.
		List<String> lines = Files.readAllLines(out.toPath());
		assertEquals(Arrays.asList("import sortingNetwork;", "createRails(4);", "printOrder();", "blueLargerUp(0,1);",
				"blueLargerUp(1,2);", "blueLargerUp(0,1);", "blueLargerUp(2,3);", "blueLargerUp(1,2);", "blueLargerUp(0,1);",
				"printOrder();"), lines);
	}

	@Test
	public void fixSizeRefusesNonIntegerThenFixes() throws Exception {
		List<String> messages = new ArrayList<String>();
		// The first answer is not an integer, so a message box follows and the dialog opens again.
		// The third step ticks the fix box and enters 6.
		answer(d -> { field(d).setText("x"); press(d, "OK"); },
				readMessage(messages),
				d -> { find(d, AbstractButton.class, "Fix lines at:").setSelected(true); field(d).setText("6"); press(d, "OK"); });
		click("Fix Network Size...");
		assertEquals(Arrays.asList("k must be an integer."), messages);
		assertEquals(6, network().getNumLines());
		// The input panel keeps one combo per line, so it grows to the new size.
		assertEquals(6, combos().length);
		// a size below the rails in use is raised to them; unfixing follows the joins again
		answer(d -> { field(d).setText("2"); press(d, "OK"); });
		click("Fix Network Size...");
		assertEquals(4, network().getNumLines());
		// With the box unticked, OK leaves the network unfixed, whatever number is typed.
		answer(d -> { find(d, AbstractButton.class, "Fix lines at:").setSelected(false); field(d).setText("9"); press(d, "OK"); });
		click("Fix Network Size...");
		assertFalse(network().hasFixedLines());
	}

	@Test
	public void editMenuSelectsPastesAndDeletes() throws Exception {
		// shift-click the first join (lines 0-1 at time 0, drawn in column 1)
		mouse(MouseEvent.MOUSE_CLICKED, 150, 123, 1, InputEvent.SHIFT_DOWN_MASK);
		assertEquals(1, network().getNumSelected());
		// pick the square at column 6 (time 5), line 2 and paste
		mouse(MouseEvent.MOUSE_CLICKED, 6 * 103 + 50, 2 * 103 + 50, 1, 0);
		// The one selected join, 0-1 at time 0, is pasted at the picked square, where it becomes
		// 2-3 at time 5.
		click("Paste Selected");
		assertEquals(7, network().numRailJoins());
		assertNotNull(network().getJoinEncompassing(2, 3, 5));
		click("SelectAll");
		assertEquals(7, network().getNumSelected());
		click("Deselect All");
		assertEquals(0, network().getNumSelected());
		// After Deselect All, this shift-click selects only the first join again, so the delete
		// removes just that join.
		mouse(MouseEvent.MOUSE_CLICKED, 150, 123, 1, InputEvent.SHIFT_DOWN_MASK);
		click("Delete Selected");
		assertEquals(6, network().numRailJoins());
		assertNull(network().getJoinEncompassing(0, 1, 0));
	}

	@Test
	public void dragsAddAndRemoveJoinsAndDoubleClickChangesSwap() throws Exception {
		int x = 6 * 103 + 50;
		drag(x, 2 * 103 + 50, 3 * 103 + 50);
		assertTrue(network().getJoinEncompassing(2, 3, 5).swap() instanceof SwapGreaterThan);
		drag(x, 1 * 103 + 50, 0 * 103 + 50);
		assertTrue(network().getJoinEncompassing(0, 1, 5).swap() instanceof SwapLessThan);
		assertEquals(8, network().numRailJoins());
		drag(x, 3 * 103 + 50, 2 * 103 + 50);
		assertNull(network().getJoinEncompassing(2, 3, 5));
		// A double click on join 0-1 opens its swap dialog, which this step answers with Always
		// swap cows.
		answer(d -> { press(d, "Always swap cows."); press(d, "OK"); });
		mouse(MouseEvent.MOUSE_CLICKED, x, 123, 2, 0);
		assertTrue(network().getJoinEncompassing(0, 1, 5).swap() instanceof SwapAlways);
	}

	@Test
	public void evaluateMenuAsksForKAndFollowsTheChoice() throws Exception {
		// The sample network's output is [3,2,1,0], so under Sorted - Ascending it fails.
		click("Sorted - Ascending");
		assertTrue(verifier() instanceof SortedAscendingOutputVerifier);
		assertFalse(verifier().verifyOutput(partial().getFinalValues()));
		List<String> messages = new ArrayList<String>();
		// 2.5 is refused with a message and the dialog is shown again; 4 is then accepted as k.
		answer(d -> { field(d).setText("2.5"); press(d, "OK"); },
				readMessage(messages),
				d -> { field(d).setText("4"); press(d, "OK"); });
		click("Kth Largest on 1st Rail...");
		assertEquals(Arrays.asList("k must be an integer."), messages);
		assertEquals(Integer.valueOf(4), verifier().k());
		assertTrue(verifier() instanceof KthLargestOnRail0OutputVerifier);
		// the sample leaves 3 on rail 0, the largest, not the 4th largest
		assertFalse(verifier().verifyOutput(partial().getFinalValues()));
		// Cancelling the k dialog keeps the previous verifier, still the Kth-largest one.
		answer(d -> press(d, "Cancel"));
		click("Largest k at Top...");
		assertTrue(verifier() instanceof KthLargestOnRail0OutputVerifier);
		answer(d -> { field(d).setText("2"); press(d, "OK"); });
		click("Largest k at Top...");
		assertEquals(Integer.valueOf(2), verifier().k());
		// The output [3,2,1,0] has the two largest values on rails 0 and 1, so largest-2-at-top
		// passes.
		assertTrue(verifier().verifyOutput(partial().getFinalValues()));
	}

	@Test
	public void costMenuRefusesNonIntegerAndRepricesTheNetwork() throws Exception {
		List<String> messages = new ArrayList<String>();
		// A word in the first field is refused and the dialog is shown again. Field 0 then gets
		// the swap penalty 2 and field 1 the time penalty 3.
		answer(d -> { fields(d).get(0).setText("one"); press(d, "OK"); },
				readMessage(messages),
				d -> { List<JTextField> f = fields(d); f.get(0).setText("2"); f.get(1).setText("3"); press(d, "OK"); });
		click("Configure Network Cost...");
		assertEquals(Arrays.asList("All inputs must be integers."), messages);
		// swaps 6 x 2, time 5 x 3, one parallel join, no crossed line
		assertNotNull(find(ui, AbstractButton.class, "Network cost: 28"));
	}

	@Test
	public void costButtonShowsFiveTabsOfFigures() throws Exception {
		List<String> seen = new ArrayList<String>();
		// The cost button's dialog is read and then disposed, which returns control to the doClick
		// below. Its first tab holds both the total cost and the standard cost of the current
		// verifier.
		answer(d -> {
			JTabbedPane tabs = find(d, JTabbedPane.class, null);
			seen.add("" + tabs.getTabCount());
			seen.add(find(tabs.getComponentAt(0), JTextArea.class, null).getText());
			d.dispose();
		});
		// The button is found by its caption, which carries the current cost.
		SwingUtilities.invokeAndWait(() -> find(ui, AbstractButton.class, "Network cost: 12").doClick());
		assertEquals("5", seen.get(0));
		assertTrue(seen.get(1).contains("Your total network cost is: 12."));
		// sorted descending on 4 rails: time 5, parallel 1, swaps 6
		assertTrue(seen.get(1).contains("A good cost to aim for in a network of this type is 12."));
	}

	@Test
	public void inputComboSwapsWithTheRailThatHeldTheValue() throws Exception {
		JComboBox<?> box = combos()[0];
		// The test waits for the combo to own the focus before it selects, bringing the frame to
		// the front and asking again up to 50 times, 100 ms apart.
		SwingUtilities.invokeAndWait(() -> frame.toFront());
		for (int i = 0; i < 50 && !box.isFocusOwner(); i++) {
			SwingUtilities.invokeAndWait(() -> box.requestFocusInWindow());
			Thread.sleep(100);
		}
		// Choosing 2 on rail 0, which held 0, moves the 0 to rail 2, the rail that held 2, giving
		// [2,1,0,3]. The network still turns this into [3,2,1,0].
		SwingUtilities.invokeAndWait(() -> box.setSelectedIndex(2));
		assertEquals("[2, 1, 0, 3]", comboValues());
		assertEquals("[2, 1, 0, 3]", Arrays.toString(partial().getInitialVals().asArray()));
		assertEquals("[3, 2, 1, 0]", Arrays.toString(partial().getFinalValues().asArray()));
	}

	@Test
	public void runSimulatorThenStepThroughFails() throws Exception {
		click("Sorted - Ascending");
		// Under Sorted - Ascending, all 24 permutations of 4 rails are run and all 24 fail, so the
		// overall score is 0.000.
		SwingUtilities.invokeAndWait(() -> find(ui, AbstractButton.class, "Run Simulator").doClick());
		String results = find(ui, JEditorPane.class, null).getText().replaceAll("\\s+", " ");
		assertTrue(results.contains("All inputs tested."));
		assertTrue(results, results.contains("# Runs: </b>24"));
		assertTrue(results.contains("# Fails: </b>24"));
		assertTrue(results.contains("Overall Network Score: 0.000"));
		AbstractButton next = find(ui, AbstractButton.class, "Next Fail");
		assertTrue(next.isEnabled());
		// The first Next Fail shows the input [0,1,2,3] and its output [3,2,1,0].
		SwingUtilities.invokeAndWait(next::doClick);
		assertEquals("[0, 1, 2, 3]", comboValues());
		assertEquals("[3, 2, 1, 0]", Arrays.toString(partial().getFinalValues().asArray()));
		// a permutation made from the shown fail leaves the recorded fail as it was
		click(ui, "Next Permutation");
		for (int i = 0; i < 23; i++)
			SwingUtilities.invokeAndWait(next::doClick);
		assertEquals("[3, 2, 1, 0]", comboValues());
		SwingUtilities.invokeAndWait(next::doClick);
		assertEquals("[0, 1, 2, 3]", comboValues());
	}

	@Test
	public void nextPermutationWrapsAndRandomPermutationReruns() throws Exception {
		// Inputs step in lexicographic order from the identity: [0,1,3,2] comes first and
		// [3,2,1,0] after 23 clicks, and the 24th click wraps back to the identity.
		click(ui, "Next Permutation");
		assertEquals("[0, 1, 3, 2]", comboValues());
		assertEquals("[0, 1, 3, 2]", Arrays.toString(partial().getInitialVals().asArray()));
		for (int i = 0; i < 22; i++)
			click(ui, "Next Permutation");
		assertEquals("[3, 2, 1, 0]", comboValues());
		click(ui, "Next Permutation");
		assertEquals("[0, 1, 2, 3]", comboValues());
		// The random input is both shown in the combos and run, and it still holds each of 0 to 3
		// once.
		click(ui, "Random Permutation");
		int[] shown = partial().getInitialVals().asArray();
		assertEquals(comboValues(), Arrays.toString(shown));
		Arrays.sort(shown);
		assertEquals("[0, 1, 2, 3]", Arrays.toString(shown));
	}

	@Test
	public void aboutShowsPictureAndText() throws Exception {
		List<String> seen = new ArrayList<String>();
		// The About dialog's title, its text and whether its image panel holds a picture are kept,
		// then the dialog is disposed so the click returns.
		answer(d -> {
			seen.add(d.getTitle());
			seen.add(find(d, JTextPane.class, null).getText());
			seen.add("" + (find(d, NImagePanel.class, null).getImage() != null));
			d.dispose();
		});
		click("About RailSort...");
		assertEquals("About RailSort", seen.get(0));
		assertTrue(seen.get(1).startsWith("RailSort v1.0"));
		assertEquals("true", seen.get(2));
	}

	// --- helpers: the window's state, and a user's clicks ---

	private RailNetwork network() throws Exception {
		// network and verifier are private fields of RailSortUI, and the partial values are held
		// by its rail view; all of them are read by reflection.
		return (RailNetwork) get(ui, "network");
	}

	private OutputVerifier verifier() throws Exception {
		return (OutputVerifier) get(ui, "verifier");
	}

	private PartialValues partial() throws Exception {
		return (PartialValues) get(get(ui, "railView"), "partialValues");
	}

	private JComboBox<?>[] combos() throws Exception {
		// inputCombos is read directly, since the panel and this test share the QuasaLix package.
		return ((NetworkInputPanel) get(ui, "networkInput")).inputCombos;
	}

	private String comboValues() throws Exception {
		List<Integer> vals = new ArrayList<Integer>();
		for (JComboBox<?> box : combos())
			vals.add(box.getSelectedIndex());
		return vals.toString();
	}

	/**
	 * getDeclaredField looks only at the object's own runtime class, so the field must be declared
	 * there and not in a superclass. Reflection errors become AssertionError, so they fail the
	 * test.
	 */
	static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks a menu item of the window's menu bar, as the user does, on the event thread. */
	private void click(String item) throws Exception {
		click(frame.getJMenuBar(), item);
	}

	/**
	 * invokeAndWait returns only after doClick and any modal dialog it opens have finished, so
	 * answer has to be set up before the click.
	 */
	private static void click(Container c, String text) throws Exception {
		AbstractButton b = find(c, AbstractButton.class, text);
		assertNotNull(text, b);
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/**
	 * doClick runs on the calling thread, so this is used from answer steps, which already run on
	 * the event thread. A missing button throws NullPointerException here.
	 */
	static void press(Container c, String text) {
		find(c, AbstractButton.class, text).doClick();
	}

	private static JTextField field(Container c) {
		return fields(c).get(0);
	}

	/**
	 * Text fields come out in tree order, so field indexes follow the order the dialog adds them
	 * in.
	 */
	private static List<JTextField> fields(Container c) {
		List<JTextField> ret = new ArrayList<JTextField>();
		collect(c, JTextField.class, ret);
		return ret;
	}

	@SuppressWarnings("unchecked")
	static <T> void collect(Component c, Class<T> type, List<T> out) {
		// Each component is added before its children, a depth-first pre-order. Menu items are
		// reached through getMenuComponents, since a JMenu keeps them in its popup rather than as
		// children.
		if (type.isInstance(c))
			out.add((T) c);
		if (c instanceof javax.swing.JMenu)
			for (Component k : ((javax.swing.JMenu) c).getMenuComponents())
				collect(k, type, out);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				collect(k, type, out);
	}

	/** The first component of the type (with the text, for a button) in the tree of c. */
	static <T extends Component> T find(Component c, Class<T> type, String text) {
		List<T> all = new ArrayList<T>();
		collect(c, type, all);
		// Given a text, every match is cast to AbstractButton, so a text may only be passed with
		// button types. With a null text the first component of the type in pre-order is returned,
		// and with no match the result is null.
		for (T t : all)
			if (text == null || text.equals(((AbstractButton) t).getText()))
				return t;
		return null;
	}

	private void mouse(int id, int x, int y, int clicks, int modifiers) throws Exception {
		Component view = (Component) get(ui, "railView");
		// Events go straight to the rail view as button 1, without passing through the screen, so
		// x and y are in the view's own coordinates.
		SwingUtilities.invokeAndWait(() -> view.dispatchEvent(
				new MouseEvent(view, id, System.currentTimeMillis(), modifiers, x, y, clicks, false, MouseEvent.BUTTON1)));
	}

	/**
	 * A press, one drag and a release at the same x make the view see one drag gesture from fromY
	 * to toY.
	 */
	private void drag(int x, int fromY, int toY) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, x, fromY, 1, InputEvent.BUTTON1_DOWN_MASK);
		mouse(MouseEvent.MOUSE_DRAGGED, x, toY, 0, InputEvent.BUTTON1_DOWN_MASK);
		mouse(MouseEvent.MOUSE_RELEASED, x, toY, 1, 0);
	}

	/**
	 * Answers the modal dialogs the next click opens: each step runs, on the event thread, on the
	 * newest showing dialog once it differs from the one the step before had.
	 */
	@SafeVarargs
	static void answer(Consumer<Dialog>... steps) {
		// One-element arrays let the timer's lambda keep the last dialog handled and the index of
		// the next step between firings.
		Dialog[] last = new Dialog[1];
		int[] next = new int[1];
		Timer timer = new Timer(50, null);
		timer.addActionListener(e -> {
			Dialog top = null;
			// The last showing Dialog in Window.getWindows is taken as the top one.
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing())
					top = (Dialog) w;
			// Comparing with the last dialog keeps a step from running twice on a dialog that is
			// still closing, while a dialog shown again after another one counts as new.
			if (top == null || top == last[0] || next[0] >= steps.length)
				return;
			last[0] = top;
			Consumer<Dialog> step = steps[next[0]++];
			// The timer stops once the final step is taken, so dialogs from later clicks are not
			// answered.
			if (next[0] == steps.length)
				timer.stop();
			Dialog d = top;
			// Deferring the step lets this timer event return first. A step that opens another
			// modal dialog then blocks inside its own event, while the modal loop keeps firing the
			// timer for the next step.
			SwingUtilities.invokeLater(() -> step.accept(d));
		});
		timer.start();
	}
}
