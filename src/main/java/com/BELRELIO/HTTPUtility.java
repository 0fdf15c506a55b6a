package com.BELRELIO;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;

    /**
     * Sends GET requests through a shared DefaultHttpClient and POST requests through
     * HttpURLConnection. Most failures are not thrown; each call records them in HasError() and
     * CurrentException().
     */
    public class HTTPUtility  {
    	  DefaultHttpClient httpclient = new DefaultHttpClient();
    	  CookieStore m_CookieStore;
    	 BasicHttpContext mHttpContext = new BasicHttpContext();
    	 private Exception _currentException;
    	    private Boolean _hasError=false;
    	    private String _userAgent;
    	    private Boolean _staging=true;
    	    public HTTPUtility(CookieStore mCookieStore, Boolean staging, String userAgent){
    	    	m_CookieStore = mCookieStore;
    	    	_staging = staging;
    	    	_userAgent = userAgent;
    	    	// The caller's cookie store becomes the client's store, so cookies from GET
    	    	// requests land in it and persist across calls. POSTs through HttpURLConnection do
    	    	// not use this store.
    	    	mHttpContext.setAttribute(ClientContext.COOKIE_STORE, m_CookieStore);
    	    	httpclient.setCookieStore(m_CookieStore);
    	    	
    	    }
    	    /** 
    	     *@return Returns current exception 
    	     * */
    	    public Exception CurrentException(){
    	    		return _currentException;
    	    }
    	    
    	   
    	    /** 
    	     *@return Returns error 
    	     * */
    	    public Boolean HasError(){
    	    		return _hasError;
    	    }
    	    /** 
    	     *@return Returns response object based on parSerialize XML and object type param.
    	         * @param requestUrl URL to send request to
    	     * * @param requestParams  Request Get parameters, a=XXX&c=XXX, Do not put ? in string
    	         * @param headers  Extra request headers, Name:Value pairs separated by #
    	         * @param parSerialize  Set true if you want to post back and object instead of just the Input Stream
    	         * @param parType, if parserialize is true, pass which customer paser you will get back define in XMLParser library
    	         * @param w, WDA object passed on to the request
    	         * */
    	    public Object sendGetRequest(String requestUrl, String requestParams, String headers,Boolean parSerialize, int parType, WDA w) throws Exception {
    			// A GET passes no post data, endpoint or content length. Only requestUrl and
    			// requestParams are used.
    			return sendRequest(null, null, headers, parSerialize, parType, "", "GET",requestParams,requestUrl, w);	
    	    	
    	    }
    	    
    	    /** 
    	     *@return Returns response object based on parSerialize XML and object type param.
    	     *   @param postData  Post parameters, a=XXX&c=XXX, Do not put ? in string
    	         * @param endpointUrl URL to send request to
    	         * @param headers  Extra request headers, Name:Value pairs separated by #
    	         * @param parSerialize  Set true if you want to post back and object instead of just the Input Stream
    	         * @param parType, if parserialize is true, pass which customer paser you will get back define in XMLParser library
    	         * @param contentLength, Content length of the request
    	         * @param w, WDA object needed for sending encrypted information
    	         * */
    	    public Object sendPostRequest(String postData,URL endpointUrl,String headers,Boolean parSerialize, int parType, String contentLength, WDA w) throws Exception {
    		    	return sendRequest(postData, endpointUrl, headers, parSerialize, parType, contentLength, "POST", "","",w);
    	}
    	    /** 
    	     *@return Returns response object based on parSerialize XML and object type param.
    	         * @param postData  Post parameters, a=XXX&c=XXX, Do not put ? in string
    	         * @param endpointUrl URL to send a POST request to
    	         * @param headers  Extra request headers, Name:Value pairs separated by #
    	         * @param parSerialize  Set true if you want to post back and object instead of just the Input Stream
    	         * @param parType, if parserialize is true, pass which customer paser you will get back define in XMLParser library
    	         * @param contentLength, Content length of the request
    	         * @param method, request call mode
    	         * @param requestParams  Used for sending get parameters to request
    	         * @param requestUrl URL to send a GET request to
    	         * @param w, object used for putting in WDA data
    	         * */
    	    private Object sendRequest(String postData,URL endpointUrl,String headers,Boolean parSerialize, int parType, String contentLength,String method, String requestParams,String requestUrl, WDA w) throws Exception{
    			HttpURLConnection urlc = null;
    			Writer writer = null;
    			// The result starts as a bare Object, not null. It comes back unchanged when
    			// nothing is parsed, the URL is not requested or the request fails, so callers
    			// should test HasError() rather than null.
    			Object result = new Object();
    		    	XMLParser parser = new XMLParser();
    		    	// Error state is cleared at the start of every call, so it reflects only the
    		    	// latest request.
    		    	this._hasError = false;
    		    	this._currentException = null;
    			if(method == "POST"){
    		   
    			    try {
    				
    				urlc = (HttpURLConnection) endpointUrl.openConnection();
    				
    				urlc.setRequestProperty("User-Agent",this._userAgent);
    				// Extra headers come as Name:Value pairs separated by #
    				if(headers.length() > 0){
    					String [] headerPairs = headers.split("#");
    					for(int i = 0; i < headerPairs.length; i++){
    						// The split limit of 2 keeps later colons in the value: "X-A:1:2"
    						// gives name "X-A" and value "1:2". A pair with no colon leaves one
    						// element, and nameValue[1] throws ArrayIndexOutOfBoundsException,
    						// which is not an IOException and leaves this method.
    						String [] nameValue = headerPairs[i].split(":", 2);
    						urlc.setRequestProperty(nameValue[0], nameValue[1]);
    					}
    					
    				}
    				
    				try {
    				    urlc.setRequestMethod("POST");
    				} catch (ProtocolException e) {}
    				
    				urlc.setDoOutput(true);
    				urlc.setDoInput(true);
    				urlc.setUseCaches(false);
    				urlc.setAllowUserInteraction(false);
    				urlc.setRequestProperty("Content-type", "text/xml; charset=UTF-8");
    				
    				// The body sent is the WDAEncrypt output, which is "" if encryption failed.
    				String encryptedData = this.WDAEncrypt(postData, w);
    				
    				// Content-Length is the larger of the encrypted length and the caller's value.
    				// An encrypted length of 120 with "100" sends "120", and with "200" sends
    				// "200". contentLength must parse as an int, since a NumberFormatException is
    				// not caught here.
    				urlc.setRequestProperty("Content-Length", encryptedData.length() > Integer.parseInt(contentLength) ? String.valueOf(encryptedData.length()) : contentLength);
    				OutputStream out = urlc.getOutputStream();
    				try {
    				    writer = new OutputStreamWriter(out, "UTF-8");
    				      writer.write(encryptedData);
    				      writer.flush();
    				    writer.close();
    				} catch (IOException e) {
    					this._hasError = true;
        				this._currentException=e;
    				} finally {
    				    if (out != null) {
    					out.close();
    				    }
    				}
    				
    				// parType 1 parses a WDA config and 2 a file list. Any other value returns the
    				// raw response stream, which keeps the connection open.
    				if(parSerialize==true){
    					if(parType ==1){
    						result = parser.readWDAConfig(urlc.getInputStream());
    						if(parser.HasError()){
    	    		    			this._hasError = true;
    	    		    			this._currentException=parser.CurrentException();
    	    		    	}else if(_staging==true){
    							Log.i("WDA","Request Successful to: "+ endpointUrl+"\n"+"PostData: "+postData.toString());
    						}
    						
    					}else if(parType == 2){
    						result = parser.readFileListConfig(urlc.getInputStream());
    						if(parser.HasError()){
    	    		    			this._hasError = true;
    	    		    			this._currentException=parser.CurrentException();
    	    		    	}else if(_staging==true){
    							Log.i("WDA","Request Successful to: "+ endpointUrl);	    		        			    		    		        				    		    	
    						}
    						
    					}else{
    						result =urlc.getInputStream();
    					}
    				}
    				
    			    } catch (IOException e) {
    				this._hasError = true;
    				this._currentException=e;
    				
    			    } finally {
    				// A raw stream is handed back open; closing it releases the connection.
    				if (urlc != null && !(result instanceof InputStream)) {
    				    urlc.disconnect();
    				}
    			    }
    			
    		}else if(requestUrl !="" && requestUrl.startsWith("http://")) {
    			try{
    				String urlToOpen = requestUrl;

    				if(requestParams!= null && requestParams.length() > 0){
    					urlToOpen+="?"+requestParams;
    				}
    				
    				HttpGet httpGet = new HttpGet(urlToOpen);
        	
    				httpGet.setHeader("User-Agent",this._userAgent);

        		if(headers.length() > 0){
        			String [] headerPairs = headers.split("#");
    				for(int i = 0; i < headerPairs.length; i++){
    					String [] nameValue = headerPairs[i].split(":", 2);
    					httpGet.addHeader(nameValue[0], nameValue[1]);
    				}
        			
        		}
    				// Executing through httpclient is what stores response cookies in the caller's
    				// cookie store.
    				HttpResponse response = httpclient.execute(httpGet);
    				HttpEntity entity = response.getEntity();
    				InputStream content = entity.getContent();
    				
    			
    				if(_staging==true){
    					Log.i("WDA","Request Successful to: "+ requestUrl);    				
    				}
    				
    			
    				// In GET, parType 3 returns the raw content stream, left open for the caller.
    				// Values other than 1 to 3 leave the result as the bare Object.
    				if(parSerialize == true){
    				
    					if(parType == 1){
    			 			result = parser.readWDAConfig(content);
    			 			if(parser.HasError()){
    			 				this._hasError = true;
    			 				this._currentException=parser.CurrentException();
    			 				if(_staging==true){
    			 					Log.e("WDA","Error Requesting: "+ requestUrl);
    			 				}
    			 			}
    			 			
    					}else if(parType == 2){
    			 			
    			 			result = parser.readFileListConfig(content);
    			 			if(parser.HasError()){
    			 					this._hasError = true;
    			 					this._currentException=parser.CurrentException();
    			 			}else if(_staging==true){
    			 					Log.i("WDA","Request Successful to: "+ requestUrl);	    		        			    		    		        				    		    	
    			 			}
    			 			
    					}
    					if(parType == 3){
    						result =content;
    						if(parser.HasError()){
    							this._hasError = true;
    							this._currentException=parser.CurrentException();
    						}else if(_staging==true){
    							Log.i("WDA","Request Successful to: "+ requestUrl);	    		        			    		    		        				    		    	
    						}
    					}
    				}
    				
    				
    				
        		}catch(Exception e){
        			// Every exception in the GET branch ends here, including malformed header
        			// pairs and failures inside the parser.
        			this._hasError = true;
        			this._currentException=e;
        			if(_staging==true){
        				Log.e("WDA","Error Requesting: "+ requestUrl);
        			}
        		}
    		}
    	    	List<Cookie> cookies = httpclient.getCookieStore().getCookies();
    	    	String res = "";
    	    	if (!cookies.isEmpty())
    	        {
    	            for (int i = 0; i <cookies.size(); i++)
    	            {
    	                res += "- " + cookies.get(i).toString() + "\n";
    	            }
    	        }
    		// Runs after both branches to drop pooled client connections whose keep-alive has
    		// expired.
    		httpclient.getConnectionManager().closeExpiredConnections();
    	    	return result;
    	    } 
    	    
    	    
    	    
        /**
         * Copies in 1024-char chunks until read returns -1. It flushes the writer but closes
         * neither side, leaving that to the caller.
         */
        private static void pipe(Reader reader, Writer writer) throws IOException {
    	int read;
    	char[] buf = new char[1024];
    	while ((read = reader.read(buf)) >= 0) {
    	    writer.write(buf, 0, read);
    	}
    	writer.flush();
        }
        
    	    /** 
    	     *@return Returns the response stream, or null on failure.
    	     * @param requestParams  Used for sending get parameters to request
    	         * @param requestUrl URL to send request to
    	         * */
    	    public InputStream sendGetFileRequest(String requestParams,String requestUrl) throws Exception {
    		InputStream result=null;
    		this._hasError = false;
    		this._currentException = null;
    		if(requestUrl !="" && requestUrl.startsWith("http://")) {
    			String urlToOpen = requestUrl;
    			try{
    						

    				if(requestParams!= null && requestParams.length() > 0){
    					urlToOpen+="?"+requestParams;
    				}
    				
    				HttpGet httpGet = new HttpGet(urlToOpen);
    	        	
    				httpGet.setHeader("User-Agent",this._userAgent);

    				HttpResponse response = httpclient.execute(httpGet);
    				HttpEntity entity = response.getEntity();
    				// The entity stream is returned open, and the caller must close it to release
    				// the connection.
    				result = entity.getContent();
    				
        		}catch(Exception e){
        			this._hasError = true;
        			this._currentException=e;
        			Log.e("WDA","Error sending request");
        			if(_staging==true){
        				Log.i("WDA","Requst URL: "+ requestUrl.toString());
    					Log.i("WDA","Request Params: "+ requestParams);
    				}
        		}
    		}
    	
    		 	httpclient.getConnectionManager().closeExpiredConnections();
    	    	return result;
    	}    
    	    
    	    
    	    /** 
    	     *@return Returns encrypted string based of WDA object and post data, or an empty string on failure
    	     *   @param wdadata  String data to encode
    	         * @param w WDA object needed for encoding
    	         * */
    	    public String WDAEncrypt(String wdadata, WDA w){
    			// Returns "" on any failure, including an app ID shorter than 15 characters, which
    			// makes substring throw.
    			String data = "";
    			char randomChar = randomLetter();
    		try{
    			// getBytes() uses the platform default charset.
    			String encoded = Base64.encodeToString(wdadata.getBytes(), false);
    		
    	
    	            // The key is the first 15 characters of the app ID plus the random letter, 16
    	            // in total. The same letter prefixes the Base64 plaintext and follows "data=".
    	            // Letter 'k' gives "data=k" followed by the cipher of "k" plus the encoded
    	            // text.
    	            data =  "data="+randomChar + SimpleCrypto.encrypt(randomChar+encoded,w.getAppID().substring(0, 15)+randomChar);
    	            
    		}catch(Exception e){
    			Log.e("WDA","WDA Encryption Errror");
    			e.printStackTrace();
    		}
    			
    			return data;
    		}
    	
    	/**
    	 * Each draw maps [0,1) to 97.0 up to 122.99 and truncates, so the result is 'a' to 'z';
    	 * 0.5 gives 110, 'n'. Only the last of the ten draws is returned.
    	 */
    	private static char randomLetter()  
        {  
            char randomCharacter = (char) 0;
    		double randomNumber;
    	    double randomNumberSetup;
    	        for(int i = 0; i < 10; i++)   
    	        {  
    	          randomNumber = Math.random();  
    	          randomNumberSetup = (26 * randomNumber) + 97;  
    	          randomCharacter = (char) randomNumberSetup; 
    	        }  
    	        return randomCharacter;
        }  
    	
    	
    	   
    }
