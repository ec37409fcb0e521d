package org.cytato.contentmanagement.gcubedocumentlibrary.streams.dsl;

import java.io.StringReader;
import java.net.URI;
import java.util.Iterator;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RSIterator;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.ResultParser;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.FaultPolicy;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.faults.IFaultPolicy;
import org.cytato.contentmanagement.gcubedocumentlibrary.streams.filters.Filter;
import org.cytato.contentmanagement.gcubemodellibrary.elements.Conversions;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToAlternative;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToAnnotation;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToDocument;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToElement;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToMetadata;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToPart;

/**
 * Facilities to build a stream
 *
 */
@SuppressWarnings("unchecked")
public class Streams {

	
	
	/**
	 * Used only by IGNORE_POLICY to log faults.
	 */
	private static CYTATOLog logger = new CYTATOLog(Streams.class);
	
	
	/**
	 * Builds a remote iterator over the payload of the elements exposed by the Remote Iterator identified by the given locator.
	 * Each payload is in XML (and can represent either {@link CytaToElement}s, or {@link ISClosable}s.
	 * @param locator the locator of a Remote Iterator.
	 * @return a parametric {@link RemoteIterator} over the payloads of the elements exposed by the original resource.
	 * @throws Exception if the remote interaction fails.
	 */
	public static RemoteIterator<String> payloadsIn(URI locator) throws Exception {
		// Payloads stay raw strings; later filters such as DOCUMENT_FILTER parse them.
		return new RSIterator<String>(locator, PASSTHROUGH_PARSER);
	}
	
	/**
	 * Builds a remote iterator over the {@link URI}s of the elements exposed by the Remote Iterator identified by the given locator.
	 * @param locator the locator of a Remote Iterator.
	 * @param timeout the timeout, in milliseconds
	 * @return a parametric {@link RemoteIterator} over the {@link URI}s of the elements exposed by the original resource.
	 * @throws Exception if the remote interaction fails
	 */
	public static RemoteIterator<URI> urisIn(URI locator, int timeout) throws Exception {
		// Each payload becomes a URI. The timeout, in milliseconds, is handed to RSIterator.
		return new RSIterator<URI>(locator, URI_PARSER, timeout);
	}
	
	/**
	 * Exposes the {@link URI}s of each element in the given {@link Iterator} of elements.
	 * @param <E> the {@link Class} of elements in the {@link Iterator}
	 * @param iterator the {@link Iterator} to be expanded. 
	 * @return a {@link WithClause} over the {@link Iterator} of {@link URI}s.
	 */
	public static <E extends CytaToElement> WithClause<E, URI> urisOf(Iterator<E> iterator) {
		// Returns a clause so the caller still picks the fault policy. pipe wraps the local
		// iterator first.
		return pipe(iterator).through(new URIExtractor<E>());
	}
	
	/**
	 * Exposes the {@link URI}s of each element in the given {@link RemoteIterator} of elements.
	 * @param <E> the {@link Class} of elements in the {@link Iterator}
	 * @param iterator the {@link RemoteIterator} to be expanded.
	 * @return a {@link WithClause} over the {@link RemoteIterator} of {@link URI}s.
	 */
	public static <E extends CytaToElement> WithClause<E, URI> urisOf(RemoteIterator<E> iterator) {
		return pipe(iterator).through(new URIExtractor<E>());
	}
	

	
	/**
	 * Builds a {@link CytaToDocument} {@link RemoteIterator} over the XML payload of the elements exposed by the Remote Iterator identified by the given locator.
	 * @param locator the locator of a Remote Iterator.
	 * @return a {@link CytaToDocument} {@link RemoteIterator} over the payload of the elements exposed by the original resource.
	 * @throws Exception if the remote interaction fails.
	 */
	public static RemoteIterator<CytaToDocument> documentsIn(URI locator) throws Exception {
		// The default remote policy rethrows, so an exception from converting a payload comes out
		// of next instead of being skipped.
		return pipe(payloadsIn(locator)).through(DOCUMENT_FILTER).withRemoteDefaults();
	}

	/**
	 * Deserialized a Remote Iterator over the serialized {@link CytaToDocument}s.
	 * @param iter the serialized {@link CytaToDocument}s
	 * @return a {@link CytaToDocument} {@link RemoteIterator} over the payload of the elements exposed by the original resource.
	 * @throws Exception if the remote interaction fails.
	 */
	public static RemoteIterator<CytaToDocument> documentsIn(RemoteIterator<String> iter) throws Exception {
		return pipe(iter).through(DOCUMENT_FILTER).withRemoteDefaults();
	}
	
	/**
	 * Builds a {@link CytaToMetadata} remote {@link Iterator} over the payloads of the elements exposed by the Remote Iterator identified by the given locator.
	 * @param locator the locator of a Remote Iterator.
	 * @return a {@link CytaToMetadata} remote {@link Iterator} over the payloads of the elements exposed by the original resource.
	 * @throws Exception if the remote interaction fails.
	 */
	public static RemoteIterator<CytaToMetadata> metadataIn(URI locator) throws Exception {
		// Two stages, both with the rethrow policy: payloads become documents, then each document
		// is unfolded into its metadata.
		return metadataIn(documentsIn(locator));
	}
	
	/**
	 * Un-folds each element in a given {@link Iterator} of {@link CytaToDocument}s to a remote {@link Iterator} of their respective {@link CytaToMetadata}.
	 * @param docs the {@link Iterator} of {@link CytaToDocument}s to be unfolded.
	 * @return a {@link CytaToMetadata} {@link RemoteIterator} over the original resources.
	 * @throws Exception if the remote interaction fails.
	 */
	public static RemoteIterator<CytaToMetadata> metadataIn(RemoteIterator<CytaToDocument> docs) throws Exception {
		return unfold(docs).pipingThrough(METADATA_FILTER).withRemoteDefaults();
	}
	
	/**
	 * Un-folds each element in a given local {@link Iterator} of {@link CytaToDocument}s
	 * to a {@link CytaToMetadata} local {@link Iterator} over the original resources.
	 * @param docs the {@link Iterator} of {@link CytaToDocument}s to be un-folded.
	 * @return a {@link CytaToMetadata} local {@link Iterator} over the original resources.
	 * @throws Exception
	 */
	public static Iterator<CytaToMetadata> metadataIn(Iterator<CytaToDocument> docs) throws Exception {
		// The local variant uses the ignore policy, so faults are logged and the iteration
		// continues instead of throwing.
		return unfold(docs).pipingThrough(METADATA_FILTER).withDefaults();
	}
	
	/**
	 * Un-folds each element in a given remote {@link Iterator} of {@link CytaToDocument}s to
	 * a {@link CytaToAnnotation} {@link RemoteIterator} over the original resources.
	 * @param locator the locator of a remote {@link Iterator} of {@link CytaToDocument}s to be un-folded.
	 * @return a {@link CytaToAnnotation} {@link RemoteIterator} over the original resources.
	 * @throws Exception if the remote interaction fails.
	 */
	public static RemoteIterator<CytaToAnnotation> annotationsIn(URI locator) throws Exception {
		return unfold(documentsIn(locator)).pipingThrough(ANNOTATION_FILTER).withRemoteDefaults();
	}
	
	/**
	 * Un-folds each element in a given {@link RemoteIterator} of {@link CytaToDocument}s to
	 * a {@link CytaToAnnotation} {@link RemoteIterator} over the original resources.
	 * @param docs the {@link RemoteIterator} of {@link CytaToDocument}s to be un-folded.
	 * @return a {@link CytaToAnnotation} {@link RemoteIterator} over the original resources.
	 * @throws Exception if the remote interaction fails.
	 */
	public static RemoteIterator<CytaToAnnotation> annotationsIn(RemoteIterator<CytaToDocument> docs) throws Exception {
		return unfold(docs).pipingThrough(ANNOTATION_FILTER).withRemoteDefaults();
	}
	
	/**
	 * Un-folds each element in a given local {@link Iterator} of {@link CytaToDocument}s to
	 * a {@link CytaToAnnotation} local {@link Iterator} over the original resources.
	 * @param docs the {@link Iterator} of {@link CytaToDocument}s to be un-folded.
	 * @return a {@link CytaToAnnotation} local {@link Iterator} over the original resources.
	 * @throws Exception if the remote interaction fails.
	 */
	public static Iterator<CytaToAnnotation> annotationsIn(Iterator<CytaToDocument> docs) throws Exception {
		return unfold(docs).pipingThrough(ANNOTATION_FILTER).withDefaults();
	}
	
	/**
	 * Un-folds each element in a given remote {@link Iterator} of {@link CytaToDocument}s to
	 * a {@link CytaToAlternative} {@link RemoteIterator} over the original resources.
	 * @param locator the locator of a remote {@link Iterator} of {@link CytaToDocument}s to be un-folded.
	 * @return a {@link CytaToAlternative} {@link RemoteIterator} over the original resources.
	 * @throws Exception if the remote interaction fails.
	 */
	public static RemoteIterator<CytaToAlternative> alternativesIn(URI locator) throws Exception {
		return unfold(documentsIn(locator)).pipingThrough(ALTERNATIVE_FILTER).withRemoteDefaults();
	}
	
	/**
	 * Un-folds each element in a given {@link RemoteIterator} of {@link CytaToDocument}s to
	 * a {@link CytaToAlternative} {@link RemoteIterator} over the original resources.
	 * @param docs the {@link RemoteIterator} of {@link CytaToDocument}s to be un-folded.
	 * @return a {@link CytaToAlternative} {@link RemoteIterator} over the original resources.
	 * @throws Exception if the remote interaction fails.
	 */
	public static RemoteIterator<CytaToAlternative> alternativesIn(RemoteIterator<CytaToDocument> docs) throws Exception {
		return unfold(docs).pipingThrough(ALTERNATIVE_FILTER).withRemoteDefaults();
	}
	
	/**
	 * Un-folds each element in a given local {@link Iterator} of {@link CytaToDocument}s to
	 * a {@link CytaToAlternative} local {@link Iterator} over the original resources.
	 * @param docs the {@link Iterator} of {@link CytaToDocument}s to be un-folded.
	 * @return a {@link CytaToAlternative} local {@link Iterator} over the original resources.
	 * @throws Exception if the remote interaction fails.
	 */
	public static Iterator<CytaToAlternative> alternativesIn(Iterator<CytaToDocument> docs) throws Exception {
		return unfold(docs).pipingThrough(ALTERNATIVE_FILTER).withDefaults();
	}
	
	/**
	 * Un-folds each element in a given remote {@link Iterator} of {@link CytaToDocument}s to
	 * a {@link CytaToPart} {@link RemoteIterator} over the original resources.
	 * @param locator the locator of a remote {@link Iterator} of {@link CytaToDocument}s to be un-folded.
	 * @return a {@link CytaToPart} {@link RemoteIterator} over the original resources.
	 * @throws Exception if the remote interaction fails.
	 */
	public static RemoteIterator<CytaToPart> partsIn(URI locator) throws Exception {
		return unfold(documentsIn(locator)).pipingThrough(PART_FILTER).withRemoteDefaults();
	}
	
	/**
	 * Un-folds each element in a given {@link RemoteIterator} of {@link CytaToDocument}s to
	 * a {@link CytaToPart} {@link RemoteIterator} over the original resources.
	 * @param docs the {@link RemoteIterator} of {@link CytaToDocument}s to be un-folded.
	 * @return a {@link CytaToPart} {@link RemoteIterator} over the original resources.
	 * @throws Exception if the remote interaction fails.
	 */
	public static RemoteIterator<CytaToPart> partsIn(RemoteIterator<CytaToDocument> docs) throws Exception {
		return unfold(docs).pipingThrough(PART_FILTER).withRemoteDefaults();
	}
	
	/**
	 * Un-folds each element in a given local {@link Iterator} of {@link CytaToDocument}s to
	 * a {@link CytaToPart} local {@link Iterator} over the original resources.
	 * @param docs the {@link Iterator} of {@link CytaToDocument}s to be un-folded.
	 * @return a {@link CytaToPart} local {@link Iterator} over the original resources.
	 * @throws Exception if the remote interaction fails.
	 */
	public static Iterator<CytaToPart> partsIn(Iterator<CytaToDocument> docs) throws Exception {
		return unfold(docs).pipingThrough(PART_FILTER).withDefaults();
	}
	
	
	/**
	 * Starts a stream from an inner {@link Iterator}.
	 * @param <FROM> the {@link Class} of elements to be streamed.
	 * @param it the inner iterator.
	 * @return a {@link ThroughClause} over the given {@link Iterator}.
	 */
	public static <FROM> ThroughClause<FROM> pipe(Iterator<FROM> it) {
		// The local iterator is wrapped as a RemoteIterator so both kinds of source share one
		// builder path.
		return pipe(convert(it));
	}
	
	/**
	 * Starts a stream from an inner {@link RemoteIterator}.
	 * @param <FROM> the {@link Class} of elements to be streamed.
	 * @param source the inner iterator.
	 * @return a {@link ThroughClause} over the given {@link RemoteIterator}.
	 */
	public static <FROM> ThroughClause<FROM> pipe(RemoteIterator<FROM> source) {
		// No filter yet; through supplies it.
		return new ThroughClause<FROM>(new Env<FROM, Void>(source));
	}
	
	/**
	 * Starts a stream group from an inner local {@link Iterator}.
	 * @param it the inner iterator.
	 * @return an {@link InClause} over the given {@link Iterator}.
	 */
	public static <FROM> InClause<FROM> group(Iterator<FROM> it) {
		return group(convert(it));
	}
	
	/**
	 * Starts a stream group from an inner {@link RemoteIterator}.
	 * @param source the inner {@link RemoteIterator}
	 * @return an {@link InClause} over the given {@link RemoteIterator}.
	 */
	public static <FROM> InClause<FROM> group(RemoteIterator<FROM> source) {
		// The filter is left null. in replaces this Env with one that carries the group size.
		return new InClause<FROM>(new Env<FROM, FROM>(source));
	}
	
	
	/**
	 * Starts a stream from an inner {@link Iterator}.
	 * @param <FROM> the {@link Class} of elements to be streamed.
	 * @param it the inner iterator.
	 * @return an {@link UnfoldThroughClause} over the given {@link Iterator}.
	 */
	public static <FROM> UnfoldThroughClause<FROM> unfold(Iterator<FROM> it) {
		return unfold(convert(it));
	}
	
	/**
	 * Starts a stream from an inner {@link RemoteIterator}.
	 * @param <FROM> the {@link Class} of elements to be streamed.
	 * @param source the inner iterator.
	 * @return an {@link UnfoldThroughClause} over the given {@link RemoteIterator}.
	 */
	public static <FROM> UnfoldThroughClause<FROM> unfold(RemoteIterator<FROM> source) {
		return new UnfoldThroughClause<FROM>(new Env<FROM, Void>(source));
	}
	
	
	// POLICIES
	
	public static final IFaultPolicy<RuntimeException> IGNORE_POLICY = new IFaultPolicy<RuntimeException>() {
		
		// SkipElementException is not logged, so a filter can drop an element quietly by throwing
		// it. Other faults are logged with the fault count so far. The policy always continues.
		public boolean onFault(Exception e, int count) {
			if (!(e instanceof FaultPolicy.SkipElementException))
				logger.warn("iteration failure number " + count, e);
			return CONTINUE;
		}
	};
	
	public static final IFaultPolicy<RuntimeException> FAILFAST_POLICY = new IFaultPolicy<RuntimeException>() {
		
		// Ends the iteration at the first fault with no log and no exception, so the caller sees
		// what looks like an exhausted source.
		public boolean onFault(Exception e, int count) {
			return STOP;
		}
	};
	
	
	public static final IFaultPolicy<Exception> RETHROW_POLICY = new IFaultPolicy<Exception>() {

		@Override
		public boolean onFault(Exception e, int count) throws Exception {
			// Rethrows the original fault. Its bound is Exception, so it fits only the remote
			// terminals, whose policy bound is Exception.
			throw e;
		}
	};
	
	/**
	 * Outcomes returned by onFault: true keeps iterating and false ends it. The fields are not
	 * final and are read each time a fault is handled.
	 */
	public static boolean CONTINUE = true;
	
	public static boolean STOP = false;

	
	
	
	
	// CONVERSIONS AND PARSERS
	
	public static <T> WithLocalClause<T, T> convert(RemoteIterator<T> source) {
		// Turns a remote source into a local Iterator builder with a pass-through filter, so only
		// unchecked fault policies can then be chosen.
		return new WithLocalClause<T, T>(new Env<T, T>(source, new PassThroughFilter<T>()));
	}
	
	public static <T> RemoteIterator<T> convert(final Iterator<T> it) {
		// Adapts a local Iterator. locator returns the iterator's toString, and close does nothing
		// because there is no remote resource to release.
		return new RemoteIterator<T>() {

			public boolean hasNext() {
				return it.hasNext();
			}

			public T next() throws Exception {
				// By the Iterator contract, exhaustion surfaces as NoSuchElementException from the
				// wrapped iterator.
				return it.next();
			}

			public String locator() {
				return it.toString();
				
			}

			public void close() {
			}
		}; 
		
	}
	
	/**
	 * Identity filter, used where the builder needs a filter but no transformation. It never
	 * throws, so faults come only from the source.
	 */
	static class PassThroughFilter<T> implements Filter<T, T> {
		public T apply(T element) throws Exception {
			return element;
		}
	}
	
	public static  ResultParser<String> PASSTHROUGH_PARSER = new ResultParser<String>() {
		public String parse(String s) throws Exception {
			return s;
		}
	};

	public static ResultParser<URI> URI_PARSER = new ResultParser<URI>() {
		public URI parse(String s) throws Exception {
			// A malformed string throws URISyntaxException.
			return new URI(s);
		}
	};
	
	
	static Filter<String, CytaToDocument> DOCUMENT_FILTER = new Filter<String, CytaToDocument>() {
		@Override
		public CytaToDocument apply(String xml) throws Exception {
			// A fresh reader is made for each payload. Any exception from the conversion goes to
			// the adapter's fault policy.
			return Conversions.toDocument(new StringReader(xml));
		}
	};
	
	/**
	 * These filters map one document to a list of its elements, the shape
	 * UnfoldThroughClause.pipingThrough requires.
	 */
	static Filter<CytaToDocument, List<CytaToMetadata>> METADATA_FILTER = new Filter<CytaToDocument, List<CytaToMetadata>>() {
		@Override
		public List<CytaToMetadata> apply(CytaToDocument element) throws Exception {
			return element.metadata().toList();
		}
	};
	
	static Filter<CytaToDocument, List<CytaToAnnotation>> ANNOTATION_FILTER = new Filter<CytaToDocument, List<CytaToAnnotation>>() {
		@Override
		public List<CytaToAnnotation> apply(CytaToDocument element) throws Exception {
			return element.annotations().toList();
		}
	};
	
	static Filter<CytaToDocument, List<CytaToAlternative>> ALTERNATIVE_FILTER = new Filter<CytaToDocument, List<CytaToAlternative>>() {
		@Override
		public List<CytaToAlternative> apply(CytaToDocument element) throws Exception {
			return element.alternatives().toList();
		}
	};
	
	static Filter<CytaToDocument, List<CytaToPart>> PART_FILTER = new Filter<CytaToDocument, List<CytaToPart>>() {
		@Override
		public List<CytaToPart> apply(CytaToDocument element) throws Exception {
			return element.parts().toList();
		}
	};
	
	static class URIExtractor<E extends CytaToElement> implements Filter<E, URI> {
		@Override
		public URI apply(E element) throws Exception {
			// Used by urisOf to expose the URI of each element.
			return element.uri();
		}
	}
	
}
