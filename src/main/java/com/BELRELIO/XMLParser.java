/*
 * Parses two kinds of XML server responses with SAX: readWDAConfig fills a WDA object from flat
 * elements, and readFileListConfig builds a DirectoryListing of directory names and file entries.
 * Each anonymous handler keeps the name of the element currently open in the shared _currElement
 * field and routes text to a field by that name. Failures are recorded in _hasError and
 * _currentException instead of being thrown, so callers check HasError after a read; the object
 * built so far is returned either way. Handler state lives on the instance, so two parses running
 * at once on one XMLParser would mix it.
 */
package com.BELRELIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser{
	//XML node keys
	  static final String ITEM = "Class1";
	  /**
	   * Keys are compared with equals against the qName of each start tag, so matching is exact
	   * and case-sensitive.
	   */
	  static final String URL = "URL";
	  static final String ALTURL = "AlternateURL";
	  static final String METHOD = "Method";
	  static final String POSTDATA = "PostData";
	  static final String HEADERS = "Headers";
	  static final String MAX = "MaxStages";
	  static final String CURRENT = "CurrentStage";
	  static final String RETURNDATA = "ReturnData";
	  static final String ORDER = "OrderID";
	  
	  private Exception _currentException;
	  
	  public Exception CurrentException(){
			return _currentException;
		}
	  	 
		/**
		 * Nothing in this class sets the flag back to false, so after one failure HasError stays
		 * true for later reads on the same instance.
		 */
		private Boolean _hasError = false;
		public Boolean HasError(){
			return _hasError;
		}
		
		/**
		 * Turns off external general entities, external parameter entities and external DTD
		 * loading; if a reader rejects a feature name, that feature is left as it was. The
		 * resolver answers every entity lookup with an empty source, so any external reference
		 * that still gets through reads as empty text.
		 */
		private static void ignoreExternalEntities(XMLReader xr){
			String[] features = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd"
			};
			for (String feature : features){
				try {
					xr.setFeature(feature, false);
				} catch (SAXException e) {
				}
			}
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
		}
		
		public WDA readWDAConfig(InputStream in){
			WDA config = new WDA();
		    config.init();
	
			try {
				// 1. Create a new instance of a SAXParserFactory inputFactory
		    	SAXParserFactory inputFactory = SAXParserFactory.newInstance();

		    	// 2. Use the newSAXParser factory method to create a new SAXParser whose job is to parse the XML document
		    	SAXParser sx = inputFactory.newSAXParser();

		    	// 3. Get the XMLReader of the SAXParser we created
		    	XMLReader xr = sx.getXMLReader();
		    	ignoreExternalEntities(xr);

		    	//Pass in Config
		    	InputSource is = new InputSource(in);

		    	config.init();
		    	
		    	DefaultHandler handler = new DefaultHandler()
		    	{
		    		@Override
		    		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
		    		{
		    			// qName, as localName is filled in only when the factory is namespace-aware.
		    			_currElement = qName;
		    		}

		    		@Override
		    		public void endElement(String uri, String localName, String qName) throws SAXException
		    		{
		    			++curr;
		    			
		    			// Clearing the name means whitespace text after a closing tag matches no
		    			// key and is not appended.
		    			_currElement = "";
		    		}

		    		@Override
		    		public void characters(char[] ch, int start, int length) throws SAXException
		    		{
		    			if (new String(ch, start, length) != System.getProperty("line.separator") && new String(ch, start, length) != "\n"){
		    				if (URL.equals(_currElement) && length > 0 && new String(ch, start, length) != "")
		    				{
		    					// characters() may deliver one text node in several chunks, so text
		    					// fields are appended rather than replaced.
		    					config.setURL(config.getURL() + new String(ch, start, length));
		    					// HasData becomes true only when URL or OrderID text arrives.
		    					config.setHasData(true);
		    				}
		    				if (ALTURL.equals(_currElement) && new String(ch, start, length) != ""){

			    				config.setAltURL(config.getAltURL() + new String(ch, start, length));
		    				}
		    				if (MAX.equals(_currElement) && length > 0)
		    				{
		    					// Text of 3 in a MaxStages element parses to 3; non-numeric text
		    					// throws, the catches below record the failure, and the config is
		    					// returned as filled up to that point.
		    					config.setMaxCalls(Integer.parseInt(new String(ch, start, length)));
		    				}
		    				
		    				if (METHOD.equals(_currElement) && new String(ch, start, length) != "")
		    				{
		    					// Method is replaced, not appended, so if its text arrives in two
		    					// chunks only the last one is kept.
		    					config.setMode(new String(ch, start, length));
		    				}
		    				if (POSTDATA.equals(_currElement) && new String(ch, start, length) != "")
		    				{
		    					config.setPostData(config.getPostData() + new String(ch, start, length));
		    				}
		    				
		    				if (CURRENT.equals(_currElement) && length > 0)
		    				{
		    					config.setCurrentCall(Integer.parseInt(new String(ch, start, length)));
		    				}
		    				if (RETURNDATA.equals(_currElement) && new String(ch, start, length) != "")
		    				{
		    					config.setReturnData(config.getReturnData() + new String(ch, start, length));
		    				}
		    				if (HEADERS.equals(_currElement) && new String(ch, start, length) != "")
		    				{
		    					config.setHeaderString(config.getHeaderString() + new String(ch, start, length));
		    				}
		    				if (ORDER.equals(_currElement) && new String(ch, start, length) != "" && length > 0 && new String(ch, start, length) != "")
		    				{
		    					config.setOrderID(config.getOrderID() + new String(ch, start, length));
		    					config.setHasData(true);
		    				}
		    			}
		    		}
		    	};

		    	if (is.toString().length() > 0){
		    		xr.setContentHandler(handler);
					xr.parse(is);
		    	}
		    	
			} catch (ParserConfigurationException e) {
				// Each exception is stored for CurrentException; a FactoryConfigurationError,
				// caught below, is dropped without setting the flag.
				_hasError = true;
		    	_currentException = e;
			} catch (SAXException e) {
				_hasError = true;
		    	_currentException = e;
			} catch (FactoryConfigurationError e) {
			} catch (IOException e) {
				_hasError = true;
		    	_currentException = e;
			} catch (Exception e)
			{
				_hasError = true;
		    	_currentException = e;
			}

			// Always returns the config object, even when parsing failed partway.
			return config;
		  }
		
		/**
		 * Per-call state read by the readFileListConfig handler; readFileListConfig resets these
		 * four at its start.
		 */
		private Boolean inDirectories;
		private DirectoryListing listing;
		private ArrayList<FileList> files;
		private ArrayList<String> directories;
		/**
		 * file is not reset at the start of readFileListConfig, so a File left unfinished by an
		 * earlier parse carries over.
		 */
		private FileList file = new FileList();
		
		private String _currElement = "";
		private int curr = 0;
		
		public DirectoryListing readFileListConfig(InputStream in){
			   try {
				   	inDirectories = false;
				   	listing = new DirectoryListing();
				   	files = new ArrayList<FileList>();
				   	directories = new ArrayList<String>();
		    	// 1. Create a new instance of a SAXParserFactory inputFactory
		    	SAXParserFactory inputFactory = SAXParserFactory.newInstance();

		    	// 2. Use the newSAXParser factory method to create a new SAXParser whose job is to parse the XML document
		    	SAXParser sx = inputFactory.newSAXParser();

		    	// 3. Get the XMLReader of the SAXParser we created
		    	XMLReader xr = sx.getXMLReader();
		    	ignoreExternalEntities(xr);

		    	//Pass in Config
		    	InputSource is = new InputSource(in);

		    	
		    	DefaultHandler handler = new DefaultHandler()
		    	{
		    		@Override
		    		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
		    		{
		    			_currElement = qName;
		    			// inDirectories picks whether text goes to the
		    			// directory names or to the current file entry.
		    			if ("Directories".equals(_currElement)){
		    				inDirectories = true;
		    			}
		    			if ("Files".equals(_currElement)){
		    				inDirectories = false;
		    			}
		    			// Each string element inside Directories opens an empty slot that
		    			// characters then fills, so Directories holding string a and string b
		    			// gives the list a, b.
		    			if (inDirectories && "string".equals(_currElement)){
		    				directories.add("");
		    			}
		    		}

		    		@Override
		    		public void endElement(String uri, String localName, String qName) throws SAXException
		    		{
		    			// Closing a File element stores the current entry and starts a fresh one,
		    			// so Path, size_bytes and modification_timestamp text seen before it
		    			// belongs to that entry.
		    			if (qName.equals("File") ){
		    				files.add(file);
		    				file = new FileList();
		    			}
		    			++curr;
		    			_currElement = "";
		    		}

		    		@Override
		    		public void characters(char[] ch, int start, int length) throws SAXException
		    		{
		    			// inDirectories stays true from a Directories tag until a Files tag,
		    			// whatever elements close in between.
		    			if (inDirectories)
		    			{
		    				if (new String(ch, start, length) != System.getProperty("line.separator") && new String(ch, start, length) != "\n" && new String(ch, start, length) != ""){
		    					if ("string".equals(_currElement))
		    					{
		    						// Appends to the last slot, which startElement added, so text
		    						// split across chunks is joined.
		    						directories.set(directories.size() - 1, directories.get(directories.size() - 1) + new String(ch, start, length));
		    					}
		    				}
		    			} else{
		    				if (new String(ch, start, length) != System.getProperty("line.separator") && new String(ch, start, length) != "\n"){
			    				if ("Path".equals(_currElement) && length > 0 && new String(ch, start, length) != "")
			    				{
			    					file.setPath(file.getPath() + new String(ch, start, length));
			    				}
			    				if ("size_bytes".equals(_currElement) && new String(ch, start, length) != "")
			    				{
			    					// Size and timestamp replace earlier text while Path is
			    					// appended, so a chunked size or time keeps only its last
			    					// piece.
			    					file.setSizeBytes(new String(ch, start, length));
			    				}
			    				if ("modification_timestamp".equals(_currElement) && length > 0)
			    				{
			    					file.setModTime(new String(ch, start, length));
			    				}
	
		    				}
		    			}
		    		}
		    	};
		    	if (is.toString().length() > 0){	    		
		    		xr.setContentHandler(handler);
					xr.parse(is);
		    	}
			} catch (ParserConfigurationException e) {
				_hasError = true;
		    	_currentException = e;
			} catch (SAXException e) {
				_hasError = true;
		    	_currentException = e;
			} catch (FactoryConfigurationError e) {
			} catch (IOException e) {
				_hasError = true;
		    	_currentException = e;
			}catch (Exception e)
			{
				_hasError = true;
		    	_currentException = e;
			}
			
			// Runs even after a caught failure, so the listing holds whatever directories and
			// completed files were collected; its path is always empty.
			listing.setDirectories(directories);
			listing.setFiles(files);
			listing.setPath("");
			
			
			return listing;
		}
}
