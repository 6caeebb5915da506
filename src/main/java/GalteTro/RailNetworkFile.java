package GalteTro;

import PelleTec.KthLargestOnRail0OutputVerifier;
import PelleTec.LargestKAtTopOutputVerifier;
import PelleTec.LargestOnRail0OutputVerifier;
import PelleTec.MedianOnRail0OutputVerifier;
import PelleTec.OutputVerifier;
import PelleTec.SmallestOnFirstLargestOnSecondOutputVerifier;
import PelleTec.SmallestOnRail0OutputVerifier;
import PelleTec.SortedAscendingOutputVerifier;
import PelleTec.SortedDescendingOutputVerifier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class allows a RailNetwork's information to be saved to / read from a rails.n file containing the cost configuration values & output verifier.
 * The file uses a simple XML format without attributes -- just basic XML elements and values to store the needed information.
 *
 */
public class RailNetworkFile {

	/**
	 * The network to create / read from a file
	 */
	public RailNetwork network;
	/**
	 * The cost configuration to create / read from a file
	 */
	public CostConfig config;
	/**
	 * The verifier to create / read from a file
	 */
	public OutputVerifier verifier;
	/**
	 * The default "filestring"
	 */
	private final static String DEFAULT_FILE = "rails.n";
	/**
	 * Holds the name most recently read or written, or rails.n when an empty name was given.
	 */
	public String file;
	
	/**
	 * Initializes the structures and fills them with the data inside the file "filename"
	 * @param filename   the filename for the file to read from (the default file is created and used if empty)
	 * @throws FileNotFoundException     if the file does not exist
	 * @throws IOException               if another error occurs
	 * @throws ParserConfigurationException if another error occurs
	 * @throws SAXException              if another error occurs
	 */
	public void getFromFile(String filename) throws FileNotFoundException, IOException, ParserConfigurationException, SAXException{
		
		// set "fileString" to this file
		file = filename;
		
		// A null or empty name falls back to rails.n, which is written with sample content only if
		// it does not already exist.
		if(file == null || file.isEmpty()){
			createDefaultNetworkFile();
			file = DEFAULT_FILE;
		}
		
		File f = new File(file);
		// parse file as XML
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// no DTDs or external entities are needed for network files
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		// Together with the DOCTYPE ban above, turning off XInclude and entity expansion limits
		// parsing to the plain elements written by saveToFile. A file that declares a DOCTYPE
		// fails with SAXException.
		dbf.setXIncludeAware(false);
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.parse(f);
		// Normalising merges adjacent text nodes, so item(0) below holds the whole number.
		doc.getDocumentElement().normalize();
		
		// The network, config and verifier are rebuilt on every load, so a file that names no
		// recognised verifier gets the default below, not one from an earlier load.
		network = new RailNetwork();
		config = new CostConfig();
		verifier = null;
		
		// CONNECTIONS: iterate through "connection" nodes
		NodeList nodeList = doc.getElementsByTagName("connection");
		// Connections are added in file order. One that conflicts with an earlier one is dropped
		// by addJoin with a warning, and loading continues.
		for (int i = 0; i < nodeList.getLength(); i++) {

			Node node = nodeList.item(i);
			
			// if nodetype is an element
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				
				// create element object and retrieve the associated attributes
				Element element = (Element) node;
				
				// populate rail1 from rail1 node
				NodeList nodes = element.getElementsByTagName("rail1");
				// rail1, rail2 and time are required. A missing element throws
				// NullPointerException, and a non-numeric value throws NumberFormatException.
				Element child = (Element) nodes.item(0);
				NodeList childNodes = child.getChildNodes();
				int r1 = Integer.parseInt(childNodes.item(0).getNodeValue().trim());
				
				// populate rail2 from rail2 node
				nodes = element.getElementsByTagName("rail2");
				child = (Element) nodes.item(0);
				childNodes = child.getChildNodes();
				int r2 = Integer.parseInt(childNodes.item(0).getNodeValue().trim());
				
				// populate time from time node
				nodes = element.getElementsByTagName("time");
				child = (Element) nodes.item(0);
				childNodes = child.getChildNodes();
				int t = Integer.parseInt(childNodes.item(0).getNodeValue().trim());						

				// determine swap type from swap node
				SwapCondition cond = null;
				// The swap element is optional and matched case-insensitively. A missing or
				// unknown value leaves the condition null.
				nodes = element.getElementsByTagName("swap");
				child = (Element) nodes.item(0);
				if(child != null){
					childNodes = child.getChildNodes();
					String swp = childNodes.item(0).getNodeValue().trim();
					if(swp.equalsIgnoreCase("lt"))
						cond = new SwapLessThan();
					else if(swp.equalsIgnoreCase("gt"))
						cond = new SwapGreaterThan();
					else if (swp.equalsIgnoreCase("always"))
						cond = new SwapAlways();
				}
				
				// instantiate new Rail from these values
				network.addJoin(network.new RailJoin(r1, r2, t, cond));
			}
		}
		
		// CONFIG: iterate through "config" nodes
		nodeList = doc.getElementsByTagName("config");
		// Only the first config element is read. Without one, lines stay unfixed and the penalties
		// stay at 1.
		if(nodeList.getLength() >= 1){
			// should be exactly one--throw away the rest
			
			Node node = nodeList.item(0);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				NodeList nodes;
				Element child;
				NodeList childNodes;
				
				// first -- read "fixed lines" information to initialize that aspect of the network
				nodes = element.getElementsByTagName("fixedLines");
				child = (Element) nodes.item(0);
				childNodes = child.getChildNodes();
				// This runs after the connections are added, so fixLinesAt can raise too small a
				// value to the highest line actually used.
				int fix = Integer.parseInt(childNodes.item(0).getNodeValue().trim());
				network.fixLinesAt(fix);
				
				// populate lineCrossedPenalty from correct node
				nodes = element.getElementsByTagName("lineCrossedPenalty");
				child = (Element) nodes.item(0);
				childNodes = child.getChildNodes();
				config.lineCrossedPenalty = Integer.parseInt(childNodes.item(0).getNodeValue().trim());
				
				// populate parallelPenalty from correct node
				nodes = element.getElementsByTagName("parallelPenalty");
				child = (Element) nodes.item(0);
				childNodes = child.getChildNodes();
				config.parallelPenalty = Integer.parseInt(childNodes.item(0).getNodeValue().trim());
				
				// populate timePenalty from correct node
				nodes = element.getElementsByTagName("timePenalty");
				child = (Element) nodes.item(0);
				childNodes = child.getChildNodes();
				config.timePenalty = Integer.parseInt(childNodes.item(0).getNodeValue().trim());
				
				// populate operationPenalty from correct node
				nodes = element.getElementsByTagName("operationPenalty");
				child = (Element) nodes.item(0);
				childNodes = child.getChildNodes();
				config.operationPenalty = Integer.parseInt(childNodes.item(0).getNodeValue().trim());
				
				// verifier node:
				nodes = element.getElementsByTagName("evaluate");
				child = (Element) nodes.item(0);
				childNodes = child.getChildNodes();
				// Each name is compared with a verifier's fileString(), ignoring case. Each of the
				// eight verifier types has its own branch here.
				String eval = childNodes.item(0).getNodeValue().trim();
				
				// empty verifiers (non-k)
				if(eval.equalsIgnoreCase(new SortedAscendingOutputVerifier().fileString()))
					verifier = new SortedAscendingOutputVerifier();
				else if(eval.equalsIgnoreCase(new SortedDescendingOutputVerifier().fileString()))
					verifier = new SortedDescendingOutputVerifier();
				else if(eval.equalsIgnoreCase(new MedianOnRail0OutputVerifier().fileString()))
					verifier = new MedianOnRail0OutputVerifier();
				else if(eval.equalsIgnoreCase(new LargestOnRail0OutputVerifier().fileString()))
					verifier = new LargestOnRail0OutputVerifier();
				else if(eval.equalsIgnoreCase(new SmallestOnRail0OutputVerifier().fileString()))
					verifier = new SmallestOnRail0OutputVerifier();
				else if(eval.equalsIgnoreCase(new SmallestOnFirstLargestOnSecondOutputVerifier().fileString()))
					verifier = new SmallestOnFirstLargestOnSecondOutputVerifier();
				// non-empty (k)
				else{
					// attempt to retrieve "k"
					nodes = element.getElementsByTagName("evalParamK");
					// k-based verifiers are matched against an instance built with the same k.
					// Without evalParamK, the verifier is left unset here.
					if(nodes.getLength() > 0){
						child = (Element) nodes.item(0);
						childNodes = child.getChildNodes();
						int k = Integer.parseInt(childNodes.item(0).getNodeValue().trim());
						
						if(eval.equalsIgnoreCase(new KthLargestOnRail0OutputVerifier(k).fileString()))
							verifier = new KthLargestOnRail0OutputVerifier(k);
						else if(eval.equalsIgnoreCase(new LargestKAtTopOutputVerifier(k).fileString()))
							verifier = new LargestKAtTopOutputVerifier(k);
					}
				}
			}
		}
		
		// default is SortedAscending if error occured
		if(verifier == null){
			// The fallback also applies when the file has no config element at all.
			System.err.println("Error loading file: default output verifier will be used.");
			verifier = new SortedAscendingOutputVerifier();
		}
	}
	
	/**
	 * Takes the current data and saves it to a file at filename
	 * @param filename   the name of the file to write to
	 * @throws IOException   if an error occurs
	 */
	public void saveToFile(String filename) throws IOException{
		
		// With no network, nothing is written and an existing file is left untouched.
		if(network == null)
			return;
		// set "fileString" to this file
		file = filename;
		
		File f = new File(file);
		// if doesn't exist, create it
		if (!f.exists())
			f.createNewFile();
		
		// FileWriter truncates, so previous contents are replaced entirely.
		FileWriter writer = new FileWriter(f);
		
		// header
		writer.write("<railSortNetwork>\n");
		for(int i = 0; i < network.numRailJoins(); i++){
			// build new CONNECTION for each Rail in the Network
			writer.write("\t<connection>\n");
			// Joins are written in stored sorted order. A null or unrecognised swap condition is
			// written as "always", so a connection loaded without a swap element reloads as
			// SwapAlways.
			RailNetwork.RailJoin join = network.getRailJoin(i);
			
			// rail1
			writer.write("\t\t<rail1>" + join.l1() + "</rail1>\n");
			
			// rail2
			writer.write("\t\t<rail2>" + join.l2() + "</rail2>\n");
			
			// time
			writer.write("\t\t<time>" + join.t() + "</time>\n");
			
			// swap
			if(join.swap() instanceof SwapLessThan)
				writer.write("\t\t<swap>lt</swap>\n");
			else if(join.swap() instanceof SwapGreaterThan)
				writer.write("\t\t<swap>gt</swap>\n");
			else
				writer.write("\t\t<swap>always</swap>\n");
			
			// end CONNECTION
			writer.write("\t</connection>\n");
		}
		
		// output CONFIG node
		if(config != null && verifier != null){
			// Config is written only when both config and verifier exist. Otherwise a reload uses
			// unfixed lines and penalties of 1.
			writer.write("\t<config>\n");
			
			// fixed lines
			if(network.hasFixedLines())
				writer.write("\t\t<fixedLines>" + network.getNumLines() + "</fixedLines>\n");
			else
				writer.write("\t\t<fixedLines>-1</fixedLines>\n");
			
			// rail crossed penalty
			writer.write("\t\t<lineCrossedPenalty>" + config.lineCrossedPenalty + "</lineCrossedPenalty>\n");
			
			// parallel penalty
			writer.write("\t\t<parallelPenalty>" + config.parallelPenalty + "</parallelPenalty>\n");
			
			// time penalty
			writer.write("\t\t<timePenalty>" + config.timePenalty + "</timePenalty>\n");
			
			// operation penalty
			writer.write("\t\t<operationPenalty>" + config.operationPenalty + "</operationPenalty>\n");
			
			// verifier
			writer.write("\t\t<evaluate>" + verifier.fileString() + "</evaluate>\n");
			
			// k
			if(verifier.k() != null)
				writer.write("\t<evalParamK>" + verifier.k() + "</evalParamK>\n");
			
			// end CONFIG
			writer.write("\t</config>\n");
		}
		
		// terminal tag
		writer.write("</railSortNetwork>\n");
		writer.flush();
		writer.close();
		
	}
	
	/**
	 * Creates a default rails.n file if none exists
	 * @throws IOException     if an error occurs
	 */
	public void createDefaultNetworkFile() throws IOException{
		// The file field is set to rails.n even when the file already exists and nothing is
		// written.
		file = DEFAULT_FILE;
		File f = new File(file);
		// if exists, return
		if (f.exists())
			return;
		
		f.createNewFile();
		FileWriter writer = new FileWriter(f);

		// The sample has six lt connections on lines 0-3 over times 0-4. Only time 2 holds two
		// joins.
		writer.write("<railSortNetwork>\n" + 
				"\t<connection>\n" + 
				"\t\t<rail1>0</rail1>\n" + 
				"\t\t<rail2>1</rail2>\n" + 
				"\t\t<time>0</time>\n" +
				"\t\t<swap>lt</swap>\n" +
				"\t</connection>\n" + 
				"\t<connection>\n" + 
				"\t\t<rail1>1</rail1>\n" + 
				"\t\t<rail2>2</rail2>\n" + 
				"\t\t<time>1</time>\n" +
				"\t\t<swap>lt</swap>\n" +
				"\t</connection>\n" + 
				"\t<connection>\n" + 
				"\t\t<rail1>0</rail1>\n" + 
				"\t\t<rail2>1</rail2>\n" + 
				"\t\t<time>2</time>\n" +
				"\t\t<swap>lt</swap>\n" +
				"\t</connection>\n" + 
				"\t<connection>\n" + 
				"\t\t<rail1>2</rail1>\n" + 
				"\t\t<rail2>3</rail2>\n" + 
				"\t\t<time>2</time>\n" +
				"\t\t<swap>lt</swap>\n" +
				"\t</connection>\n" + 
				"\t<connection>\n" + 
				"\t\t<rail1>1</rail1>\n" + 
				"\t\t<rail2>2</rail2>\n" + 
				"\t\t<time>3</time>\n" +
				"\t\t<swap>lt</swap>\n" +
				"\t</connection>\n" + 
				"\t<connection>\n" + 
				"\t\t<rail1>0</rail1>\n" + 
				"\t\t<rail2>1</rail2>\n" + 
				"\t\t<time>4</time>\n" +
				"\t\t<swap>lt</swap>\n" +
				"\t</connection>\n" + 
				"\t<config>\n" + 
				"\t<fixedLines>-1</fixedLines>\n" +
				"\t\t<lineCrossedPenalty>1</lineCrossedPenalty>\n" + 
				"\t\t<parallelPenalty>1</parallelPenalty>\n" + 
				"\t\t<timePenalty>1</timePenalty>\n" + 
				"\t\t<operationPenalty>1</operationPenalty>\n" +
				"\t\t<evaluate>sorted descending</evaluate>\n" + 
				"\t</config>\n" + 
				"</railSortNetwork>\n");
		writer.flush();
		writer.close();
		
	}
	
	/**
	 * Exports the current Rails to a MaSH file
	 * @param filename the filename for storing the MaSH file
	 * @throws IOException  if an error occurs
	 */
	public void exportToMaSH(String filename) throws IOException{
		if(network == null)
			return;
		
		File f = new File(filename);
		// if doesn't exist, create it
		if (!f.exists())
			f.createNewFile();
		
		FileWriter writer = new FileWriter(f);
		
		writer.write("import sortingNetwork;\n");
		// The rail count includes fixed lines, so unused fixed rails are still created.
		writer.write("createRails(" + network.getNumLines() + ");\n");
		writer.write("printOrder();\n");
		
		for(int i = 0; i < network.numRailJoins(); i++){
			RailNetwork.RailJoin join = network.getRailJoin(i);
			// lt becomes blueLargerUp, gt becomes greenLargerDown, and anything else, including
			// null, becomes redSwap. The lower line is always written first.
			if(join.swap() instanceof SwapLessThan)
				writer.write("blueLargerUp(" + join.l1() + "," + join.l2() + ");\n");
			else if(join.swap() instanceof SwapGreaterThan)
				writer.write("greenLargerDown(" + join.l1() + "," + join.l2() + ");\n");
			else
				writer.write("redSwap(" + join.l1() + "," + join.l2() + ");\n");
		}
		writer.write("printOrder();\n");
		writer.flush();
		writer.close();
	}
}
