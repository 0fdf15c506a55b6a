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

    public class HTTPUtility  {
    	  DefaultHttpClient httpclient = new DefaultHttpClient();
    	  CookieStore m_CookieStore;
    	 BasicHttpContext mHttpContext = new BasicHttpContext();
    	 private Exception _currentException;
    	    private Boolean _hasError=false;
    	    private String _userAgent;
    	    private Boolean _staging=true;
    	    public HTTPUtility(CookieStore mCookieStore, Boolean staging, String UserAgent){
    	    	m_CookieStore = mCookieStore;
    	    	_staging = staging;
    	    	_userAgent = UserAgent;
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
    	         * @param secureUrl URL to send request to
    	     * * @param requestParams  Request Get parameters, a=XXX&c=XXX, Do not put ? in string
    	         * @param userAgent  Extra request headers, Name:Value pairs separated by #
    	         * @param parSerialize  Set true if you want to post back and object instead of just the Input Stream
    	         * @param parType, if parserialize is true, pass which customer paser you will get back define in XMLParser library
    	         * @param w, WDA object passed on to the request
    	         * */
    	    public Object sendGetRequest(String secureUrl, String requestParams, String userAgent,Boolean parSerialize, int parType, WDA w) throws Exception {
    			Object forreturn = new Object();
    			forreturn = sendRequest(null, null, userAgent, parSerialize, parType, "", "GET",requestParams,secureUrl, w);	
    			return forreturn;
    	    	
    	    }
    	    
    	    /** 
    	     *@return Returns response object based on parSerialize XML and object type param.
    	     *   @param postData  Post parameters, a=XXX&c=XXX, Do not put ? in string
    	         * @param endpointUrl URL to send request to
    	         * @param userAgent  Extra request headers, Name:Value pairs separated by #
    	         * @param parSerialize  Set true if you want to post back and object instead of just the Input Stream
    	         * @param parType, if parserialize is true, pass which customer paser you will get back define in XMLParser library
    	         * @param contentLength, Content length of the request
    	         * @param w, WDA object needed for sending encrypted information
    	         * */
    	    public Object sendPostRequest(String postData,URL endpointUrl,String userAgent,Boolean parSerialize, int parType, String contentLength, WDA w) throws Exception {
    		    	Object forreturn = new Object();
    		    	forreturn = sendRequest(postData, endpointUrl, userAgent, parSerialize, parType, contentLength, "POST", "","",w);
    		    	return forreturn;
    	}
    	    /** 
    	     *@return Returns response object based on parSerialize XML and object type param.
    	         * @param postData  Post parameters, a=XXX&c=XXX, Do not put ? in string
    	         * @param endpointUrl URL to send a POST request to
    	         * @param userAgent  Extra request headers, Name:Value pairs separated by #
    	         * @param parSerialize  Set true if you want to post back and object instead of just the Input Stream
    	         * @param parType, if parserialize is true, pass which customer paser you will get back define in XMLParser library
    	         * @param contentLength, Content length of the request
    	         * @param method, request call mode
    	         * @param requestParams  Used for sending get parameters to request
    	         * @param secureUrl URL to send a GET request to
    	         * @param w, object used for putting in WDA data
    	         * */
    	    private Object sendRequest(String postData,URL endpointUrl,String userAgent,Boolean parSerialize, int parType, String contentLength,String method, String requestParams,String secureUrl, WDA w) throws Exception{
    			HttpURLConnection urlc = null;
    			Writer writer = null;
    			Object forreturn = new Object();
    		    	XMLParser read = new XMLParser();
    		    	this._hasError = false;
    		    	this._currentException = null;
    			if(method == "POST"){
    		   
    			    try {
    				
    				urlc = (HttpURLConnection) endpointUrl.openConnection();
    				
    				urlc.setRequestProperty("User-Agent",this._userAgent);
    				// Extra headers come as Name:Value pairs separated by #
    				if(userAgent.length() > 0){
    					String [] hds = userAgent.split("#");
    					for(int i = 0; i < hds.length; i++){
    						String [] prs = hds[i].split(":", 2);
    						urlc.setRequestProperty(prs[0], prs[1]);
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
    				
    				String encyptedData = this.WDAEncrypt(postData, w);
    				
    				urlc.setRequestProperty("Content-Length", encyptedData.length() > Integer.parseInt(contentLength) ? String.valueOf(encyptedData.length()) : contentLength);
    				OutputStream out = urlc.getOutputStream();
    				try {
    				    writer = new OutputStreamWriter(out, "UTF-8");
    				      writer.write(encyptedData);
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
    				
    				if(parSerialize==true){
    					if(parType ==1){
    						forreturn = (WDA)read.readWDAConfig(urlc.getInputStream());
    						if(read.HasError()){
    	    		    			this._hasError = true;
    	    		    			this._currentException=read.CurrentException();
    	    		    	}else if(_staging==true){
    							Log.i("WDA","Request Successful to: "+ endpointUrl+"\n"+"PostData: "+postData.toString());
    						}
    						
    					}else if(parType == 2){
    						forreturn = (DirectoryListing)read.readFileListConfig(urlc.getInputStream());
    						if(read.HasError()){
    	    		    			this._hasError = true;
    	    		    			this._currentException=read.CurrentException();
    	    		    	}else if(_staging==true){
    							Log.i("WDA","Request Successful to: "+ endpointUrl);	    		        			    		    		        				    		    	
    						}
    						
    					}else{
    						forreturn =urlc.getInputStream();
    					}
    				}
    				
    			    } catch (IOException e) {
    				this._hasError = true;
    				this._currentException=e;
    				
    			    } finally {
    				// A raw stream is handed back open; closing it releases the connection.
    				if (urlc != null && !(forreturn instanceof InputStream)) {
    				    urlc.disconnect();
    				}
    			    }
    			
    		}else if(secureUrl !="" && secureUrl.startsWith("http://")) {
    			try{
    				String UrlToOpen = secureUrl;

    				if(requestParams!= null && requestParams.length() > 0){
    					UrlToOpen+="?"+requestParams;
    				}
    				
    				HttpGet httpGet = new HttpGet(UrlToOpen);
        	
    				httpGet.setHeader("User-Agent",this._userAgent);

        		if(userAgent.length() > 0){
        			String [] hds = userAgent.split("#");
    				for(int i = 0; i < hds.length; i++){
    					String [] prs = hds[i].split(":", 2);
    					httpGet.addHeader(prs[0], prs[1]);
    				}
        			
        		}
    				HttpResponse response = httpclient.execute(httpGet);
    				HttpEntity entity = response.getEntity();
    				InputStream Instream = entity.getContent();
    				
    			
    				if(_staging==true){
    					Log.i("WDA","Request Successful to: "+ secureUrl);    				
    				}
    				
    			
    				if(parSerialize == true){
    				
    					if(parType == 1){
    			 			forreturn = (WDA)read.readWDAConfig(Instream);
    			 			if(read.HasError()){
    			 				this._hasError = true;
    			 				this._currentException=read.CurrentException();
    			 				if(_staging==true){
    			 					Log.e("WDA","Error Requesting: "+ secureUrl);
    			 				}
    			 			}
    			 			
    					}else if(parType == 2){
    			 			
    			 			forreturn = (DirectoryListing)read.readFileListConfig(Instream);
    			 			if(read.HasError()){
    			 					this._hasError = true;
    			 					this._currentException=read.CurrentException();
    			 			}else if(_staging==true){
    			 					Log.i("WDA","Request Successful to: "+ secureUrl);	    		        			    		    		        				    		    	
    			 			}
    			 			
    					}
    					if(parType == 3){
    						forreturn =Instream;
    						if(read.HasError()){
    							this._hasError = true;
    							this._currentException=read.CurrentException();
    						}else if(_staging==true){
    							Log.i("WDA","Request Successful to: "+ secureUrl);	    		        			    		    		        				    		    	
    						}
    					}
    				}
    				
    				
    				
        		}catch(Exception e){
        			this._hasError = true;
        			this._currentException=e;
        			if(_staging==true){
        				Log.e("WDA","Error Requesting: "+ secureUrl);
        			}
        		}
    		}
    	    	List<Cookie> cookies1 = httpclient.getCookieStore().getCookies();
    	    	String res = "";
    	    	if (!cookies1.isEmpty())
    	        {
    	            for (int i = 0; i <cookies1.size(); i++)
    	            {
    	                res += "- " + cookies1.get(i).toString() + "\n";
    	            }
    	        }
    		httpclient.getConnectionManager().closeExpiredConnections();
    	    	return forreturn;
    	    } 
    	    
    	    
    	    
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
    	         * @param secureUrl URL to send request to
    	         * */
    	    public InputStream sendGetFileRequest(String requestParams,String secureUrl) throws Exception {
    		InputStream result=null;
    		this._hasError = false;
    		this._currentException = null;
    		if(secureUrl !="" && secureUrl.startsWith("http://")) {
    			String UrlToOpen = secureUrl;
    			try{
    						

    				if(requestParams!= null && requestParams.length() > 0){
    					UrlToOpen+="?"+requestParams;
    				}
    				
    				HttpGet httpGet = new HttpGet(UrlToOpen);
    	        	
    				httpGet.setHeader("User-Agent",this._userAgent);

    				HttpResponse response = httpclient.execute(httpGet);
    				HttpEntity entity = response.getEntity();
    				InputStream Instream = entity.getContent();
    				
    				result = Instream;
    				
        		}catch(Exception e){
        			this._hasError = true;
        			this._currentException=e;
        			Log.e("WDA","Error sending request");
        			if(_staging==true){
        				Log.i("WDA","Requst URL: "+ secureUrl.toString());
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
    			String data = "";
    			char randomChar = doRandomCharacters();
    		try{
    			String encoded = Base64.encodeToString(wdadata.getBytes(), false);
    		
    	
    	            data =  "data="+randomChar + SimpleCrypto.encrypt(randomChar+encoded,w.getAppID().substring(0, 15)+randomChar);
    	            
    		}catch(Exception e){
    			Log.e("WDA","WDA Encryption Errror");
    			e.printStackTrace();
    		}
    			
    			return data;
    		}
    	
    	private static char doRandomCharacters()  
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
