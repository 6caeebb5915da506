package QuasaLix;

import static org.junit.Assert.*;
import static QuasaLix.RailSortUITest.*;

import ZensaLor.ClassifiedColours;
import ZensaLor.DecisionListClassifier;
import ZensaLor.NClassifiedImage;
import ZensaLor.NImagePanel;
import ZensaLor.NRGBImage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The rule editor, in the Calibrate dialog as the import wizard opens it: rules are added, coloured,
 * ranged, moved and removed, and the views follow.
 */
public class CalibrateDialogTest {

	@Rule
	public Timeout timeout = Timeout.seconds(60);

	@Test
	public void ruleEditorChangesTheClassifierAndItsViews() throws Exception {
		File dlc = File.createTempFile("rules", ".dlc");
		Files.write(dlc.toPath(), Arrays.asList(BLACK, WHITE));
		DecisionListClassifier classifier = new DecisionListClassifier(dlc.getPath());
		List<String> seen = new ArrayList<String>();
		answer(d -> {
			Object editor = get(d, "panel");
			JButton up = (JButton) get(editor, "upButton"), down = (JButton) get(editor, "downButton");
			List<JSlider> sliders = new ArrayList<JSlider>();
			collect(d, JSlider.class, sliders);
			// a new rule is added last, takes a colour and a V range: the green bridge is found
			press(d, "Add New Rule");
			find(d, JComboBox.class, null).setSelectedIndex(ClassifiedColours.CLR_GREEN);
			sliders.get(5).setValue(60);
			// a minimum above its maximum snaps down to it
			sliders.get(4).setValue(90);
			seen.add(rules(classifier));
			sliders.get(4).setValue(0);
			seen.add(up.isEnabled() + " " + down.isEnabled());
			seen.add(pixel(editor, "panelCombined") + " " + pixel(editor, "panelCurrent"));
			up.doClick();
			up.doClick();
			seen.add(rules(classifier) + up.isEnabled() + " " + down.isEnabled());
			down.doClick();
			press(d, "Remove Current Rule");
			seen.add(rules(classifier) + pixel(editor, "panelCombined"));
			press(d, "Remove Current Rule");
			seen.add(rules(classifier) + find(d, JButton.class, "Remove Current Rule").isEnabled());
			d.setVisible(false);
		});
		SwingUtilities.invokeAndWait(() -> new CalibrateDialog(classifier, new NRGBImage(railsPicture())));
		assertEquals(BLACK + "|" + WHITE + "|2 0 255 0 255 60 60|", seen.get(0));
		assertEquals("true false", seen.get(1));
		// at the green bridge: the whole list and the selected rule alone both give green
		assertEquals("2 2", seen.get(2));
		assertEquals(GREEN + "|" + BLACK + "|" + WHITE + "|false true", seen.get(3));
		// down puts it below black again, and removing it takes green out of the views
		assertEquals(BLACK + "|" + WHITE + "|0", seen.get(4));
		assertEquals(WHITE + "|false", seen.get(5));
		// a classifier of one rule has nowhere to move it
		Files.write(dlc.toPath(), Arrays.asList(BLACK));
		DecisionListClassifier one = new DecisionListClassifier(dlc.getPath());
		answer(d -> { seen.add("" + ((JButton) get(get(d, "panel"), "downButton")).isEnabled()); d.setVisible(false); });
		SwingUtilities.invokeAndWait(() -> new CalibrateDialog(one, new NRGBImage(railsPicture())));
		assertEquals("false", seen.get(6));
	}

	private static final String GREEN = "2 0 255 0 255 0 60";

	private static String rules(DecisionListClassifier c) {
		StringBuilder ret = new StringBuilder();
		for (int i = 0; i < c.getNRules(); i++)
			ret.append(c.getNthRule(i).toString().trim()).append('|');
		return ret.toString();
	}

	/** The class a view shows at the green bridge. */
	private static int pixel(Object editor, String view) {
		return ((NClassifiedImage) ((NImagePanel) get(editor, view)).getImage()).getPixel(223, 200)[0];
	}
}
