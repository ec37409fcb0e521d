/*
 * Renders content-model objects as indented text lines: a CytaToDocument with its parts,
 * alternatives, metadata and annotations, a GDoc node tree, and a predicate tree. All output goes
 * through the Printer interface, which has two adapters: one writes to a PrintStream and one
 * writes trace entries to a logger. Overloads without a printer use the shared System.out adapter.
 * Each nesting level adds tabs or spaces to an indentation prefix, which the recursive methods
 * pass down.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.util;

import java.io.PrintStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.EdgePredicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.LeafPredicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Predicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.TreePredicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Bindings;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Edge;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.InnerNode;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Leaf;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Node;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToAlternative;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToAnnotation;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToDocument;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToElement;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToMetadata;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToPart;

@SuppressWarnings("unused")
public class ModelPrintUtil {
	
	
	/**
	 * Each string passed becomes its own line. A call with no arguments emits one empty line, and
	 * a null array emits nothing.
	 */
	protected interface Printer{
		public void println(String... message);
	}
	
	/**
	 * Uses the JVM's default pattern and locale; each thread gets its own instance, as
	 * SimpleDateFormat is not thread-safe.
	 */
	protected static final ThreadLocal<SimpleDateFormat> sdf = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat();
		}
	};
	/**
	 * This shared adapter over System.out is used by every overload that takes no Printer or
	 * stream.
	 */
	protected static final Printer sysout = sysPrinter(System.out);
	
	/**
	 * Each message becomes a separate trace entry, so a multi-string call shows up as several log
	 * records.
	 */
	protected static Printer logPrinter(final CYTATOLog logger){
		
		return new Printer() {
			@Override
			public void println(String... message) {
				// The zero-argument case still emits an empty entry, so the blank-line separators
				// used by print also reach the log.
				if(message!=null){
					if(message.length==0){
						logger.trace("");
					}else{
						for (String msg : message) {
							logger.trace(msg);							
						}
					}					
				}				
			}
		};
		
	}
	
	protected static Printer sysPrinter(final PrintStream out){
		return new Printer() {
			@Override
			public void println(String... message) {
				if(message!=null){
					if(message.length==0){
						out.println();
					}else{
						for (String msg : message) {
							out.println(msg);							
						}
					}					
				}				
			}
		};
	}

	public static void print(CytaToDocument document, CYTATOLog logger){
		print(document, logPrinter(logger));
	}
	
	public static void print(CytaToDocument document){
		print(document, sysout);
	}

	/**
	 * Layout: a blank line and a header, then the document's own fields at one tab, then four
	 * sections. Each section shows the collection's size in brackets and lists its items at two
	 * tabs.
	 */
	public static void print(CytaToDocument document, Printer out){
		
		out.println();
		out.println("CytaToDocument:");
		out.println("	name: "+document.name());
		printElement("	", document, out);
		
		out.println("	parts["+document.parts().size()+"]:");
		for(CytaToPart part : document.parts()){
			printPart("		", part, out);
		}
		
		out.println("	alternatives["+document.alternatives().size()+"]:");
		for(CytaToAlternative alternative : document.alternatives()){
			printAlternative("		", alternative, out);
		}
		
		out.println("	metadata["+document.metadata().size()+"]:");
		for(CytaToMetadata metadata : document.metadata()){
			printMetadata("		",metadata, out);
		}
		
		out.println("	annotations["+document.annotations().size()+"]:");
		for(CytaToAnnotation annotation : document.annotations()){
			printAnnotation("		", annotation, out);
		}

	}

	public static void printMetadata(List<CytaToMetadata> metadata){
		printMetadata(metadata, sysout);		
	}
	
	public static void printMetadata(List<CytaToMetadata> metadata, Printer out){
		out.println("metadata["+metadata.size()+"]:");
		for(CytaToMetadata m : metadata){
			printMetadata("	", m, out);
		}
	}

	public static void printParts(List<CytaToPart> parts){
		printParts(parts, sysout);		
	}
	
	public static void printParts(List<CytaToPart> parts, Printer out){
		out.println("parts["+parts.size()+"]:");
		for(CytaToPart part : parts){
			printPart("	", part, out);
		}
	}

	public static void printAlternatives(List<CytaToAlternative> alternatives){
		printAlternatives(alternatives, sysout);		
	}

	public static void printAlternatives(List<CytaToAlternative> alternatives, Printer out){
		out.println("alternatives["+alternatives.size()+"]:");
		for(CytaToAlternative alternative : alternatives){
			printAlternative("	", alternative, out);
		}
	}
	
	public static void printAnnotations(List<CytaToAnnotation> annotations){
		printAnnotations(annotations, sysout);		
	}
	
	public static void printAnnotations(List<CytaToAnnotation> annotations, Printer out){
		out.println("annotations["+annotations.size()+"]:");
		for(CytaToAnnotation annotation : annotations){
			printAnnotation("	", annotation, out);
		}
	}
	
	/**
	 * The part's own fields come before its order, so order is always the last line of a part.
	 */
	public static void printPart(String indentation, CytaToPart part, Printer out){
		out.println(indentation+"CytaToPart:");
		out.println(indentation+"	name: "+part.name());
		
		printElement(indentation+"	", part, out);
		
		out.println(indentation+"	order: "+part.order());
	}

	public static void printAlternative(String indentation, CytaToAlternative alternative, Printer out){
		out.println(indentation+"CytaToAlternative:");
		out.println(indentation+"	name: "+alternative.name());
		
		printElement(indentation+"	", alternative, out);
	}

	public static void printMetadata(String indentation, CytaToMetadata metadata, Printer out){
		out.println(indentation+"CytaToMetadata:");
		printElement(indentation+"	", metadata, out);
	}

	public static void printAnnotation(String indentation, CytaToAnnotation annotation, Printer out){
		out.println(indentation+"CytaToAnnotation:");
		// Annotations show previousID before the common element fields.
		out.println(indentation+"	previousID: "+annotation.previousID());
		printElement(indentation+"	", annotation, out);
	}	

	/**
	 * Prints the fields shared by all element kinds, one line each, under the given prefix.
	 */
	protected static void printElement(String indentation, CytaToElement element, Printer out){
		out.println(indentation+"id: "+element.id());
		
		// If uri() throws, its stack trace goes to standard error and the uri line is skipped; the
		// other fields are still printed.
		try {
			out.println(indentation+"uri: "+element.uri());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Dates go through this thread's formatter. A null value falls through to string
		// concatenation, so it prints as "creationTime: null".
		out.println(indentation+"creationTime: "+(element.creationTime()!=null ? sdf.get().format(element.creationTime().getTime()) : element.creationTime()));
		out.println(indentation+"lastUpdateTime: "+(element.lastUpdate()!=null ? sdf.get().format(element.lastUpdate().getTime()) : element.lastUpdate()));
		
		out.println(indentation+"mimeType: "+element.mimeType());
		out.println(indentation+"length: "+element.length());
		
		out.println(indentation+"bytestreamURI: "+element.bytestreamURI());		
		// Only the byte count is shown, never the content. For example, a 2048-byte stream prints
		// "bytestream (length): 2048".
		out.println(indentation+"bytestream (length): "+(element.bytestream()!=null ? element.bytestream().length : "null"));
		
		out.println(indentation+"type: "+element.type());		
		out.println(indentation+"name: "+element.schemaName());
		out.println(indentation+"schema: "+element.schemaURI());
		
		out.println(indentation+"language: "+element.language());
		
		// Only the property values are printed; their keys are not.
		out.println(indentation+"properties: "+element.properties().values());
	}
	
	/**
	 * Serialises the document through Bindings.toXML into an in-memory writer. Any serialisation
	 * exception reaches the caller.
	 */
	public static String toString(GDoc document) throws Exception{
		StringWriter w = new StringWriter();
		Bindings.toXML(document, w);
		return w.toString();
	}
	
	public static void printAsTree(GDoc document, CYTATOLog logger){
		printAsTree(logPrinter(logger), document, "");
	}
	

	public static void printAsTree(GDoc document, PrintStream out){
		printAsTree(sysPrinter(out), document, "");
	}

	/**
	 * Recursive dump of a node and everything below it. Each node prints its id and state, then
	 * its attributes. An inner node then prints its edge count, and for each edge its label at two
	 * spaces followed by its target one tab deeper. The recursion has no depth limit.
	 */
	public static void printAsTree(Printer printer, Node node, String indentation){		
		
		// A null node, including a null edge target, prints "Node null" with no indentation and
		// stops that branch.
		if(node==null){
			printer.println("Node null");
			return;
		}
		
		printer.println(indentation+"Node [id: "+node.id()+" state: "+node.state()+"]");
		printer.println(indentation+toString(node.attributes()));
		
		if(node instanceof InnerNode){
			InnerNode innerNode = (InnerNode) node;
			printer.println(indentation+" Edges ["+innerNode.edges().size()+"]:");
			for(Edge edge : innerNode.edges()){
				printer.println(indentation+"  "+edge.label());
				printAsTree(printer, edge.target(), indentation+"	");
			}
		}
		if(node instanceof Leaf){
			Leaf leaf = (Leaf) node;
			String value = leaf.value();
			// Leaf values are cut to their first 30 characters. A 45-character value prints 30,
			// and a 12-character value prints whole because Math.min keeps the end index within
			// the string.
			if(value!=null){
				value = value.substring(0, Math.min(value.length(), 30));
			}
			printer.println(indentation+" Value: "+value);
		}
		// Each node ends with one empty line, so a parent's lines are followed by one blank line
		// for itself after those of its children.
		printer.println("");
	}

	/**
	 * With one attribute the result is " Attributes [1]:(key,value), ". Every entry, including the
	 * last, ends with a comma and a space.
	 */
	public static String toString(Map<QName, String> attributes) {
		StringBuilder sb = new StringBuilder();
		sb.append(" Attributes [");
		sb.append(attributes.size());
		sb.append("]:");
		for(Map.Entry<QName, String> attribute : attributes.entrySet()){
			sb.append("(");
			sb.append(attribute.getKey());
			sb.append(",");
			sb.append(attribute.getValue());
			sb.append("), ");
		}
		return sb.toString();
	}

	public static void printAsTree(Predicate predicate, PrintStream out){
		printAsTree(sysPrinter(out),"", predicate);
		
	}

	/**
	 * A TreePredicate prints "TP" and then its edge predicates two spaces deeper. A LeafPredicate
	 * prints "LP" with its own string form. Any other predicate prints nothing.
	 */
	protected static void printAsTree(Printer printer, String indentation, Predicate predicate){
		
			if (predicate instanceof TreePredicate) {
				printer.println(indentation + "TP");
				TreePredicate treePredicate = (TreePredicate) predicate;
				List<EdgePredicate> edges = treePredicate.getPredicates();
				indentation = indentation + "  ";
				for (EdgePredicate edgePredicate : edges) {
					printAsTree(printer, indentation, edgePredicate);
				}
			}
			if (predicate instanceof LeafPredicate) {
				printer.println(indentation + "LP " + predicate);
			}
		
	}

	protected static void printAsTree(Printer printer, String indentation,
			EdgePredicate edgePredicate) {
		Predicate targetPredicate = edgePredicate.predicate();
		// The edge line is "EP", then "[COND]" when it is a condition, then the edge's lower-cased
		// simple class name with no space before it, then the label in brackets. The target
		// follows two spaces deeper.
		if ((targetPredicate instanceof TreePredicate)
				|| (targetPredicate instanceof LeafPredicate)) {
			printer.println(indentation + "EP "
					+ (edgePredicate.isCondition() ? "[COND]" : "")
					+ edgePredicate.getClass().getSimpleName().toLowerCase()
					+ " [" + edgePredicate.label() + "]");
			printAsTree(printer, indentation + "  ", targetPredicate);
		} else {
			// For any other target type, the edge prints only its own string form and the
			// recursion stops there.
			printer.println(indentation + "EP " + edgePredicate);
		}

	}

}
