/*
 * Connects an async HTTP call to its CoreCommJ service. onStart shows progress. A success passes
 * the body through the service's prepareToReceive and verificarErros, then hands the result to its
 * callback. A failure may reroute to an ICallbackIncompletePost callback, or schedule another
 * callService after a delay. Otherwise it is decoded like a success but carrying the error. Each
 * finishing path clears the service's running flag and onFinish hides progress.
 */
package br.com.alraren.passenger.drivermachine.servico.core;

import android.os.Handler;
import android.os.Looper;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.util.CrashUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

public class BaseAsyncHttpResponseHandler  extends RetainedAsyncHttpResponseHandler  {

    protected CoreCommJ corecomm;
    /**
     * Counts retries scheduled through this handler; nothing here resets it.
     */
    private int retryCounter = 0;
    /**
     * Fixed when the handler is built, from the service's maximum retry count.
     */
    private final int retries;
    /**
     * When set, allows retries even if the service's getProtocol flag is false.
     */
    private boolean forceRetry = false;
    private static final int RETRY_SLEEP_TIME_MILLIS = 2000;
    
	public BaseAsyncHttpResponseHandler(CoreCommJ coreComm) {
        this.corecomm = coreComm;
        retries = coreComm.getMaxRetries();
    }

	@Override
	public void onStart() {
		corecomm.progress();
	}

    public int getRetryCounter() {
		return retryCounter;
	}

    @Override
    public void onSuccess(int statusCode, String response) {
    	
    	try {
    		// Logging is wrapped so that any exception from it cannot stop decoding.
    		Util.log("CORECOMM SUCCESS --- " + corecomm.getClass().getCanonicalName() + "\n" + new String(response) + "\n");
		} catch (Exception e) {
		}
    	
        decodeResult(response, null);
        corecomm.running = false;
    }
    
     private void decodeResult(String response, Throwable error) {
        Serializable obj = null;
        String service = null;
        String message = null;
        boolean isConnectionError = false;

        // An empty body skips parsing, leaving obj null and message unset.
        if (!Util.ehVazio(response)) {
        	try {
        		obj = corecomm.prepareToReceive(response);
        		message = corecomm.verificarErros(obj);
        		if (!Util.ehVazio(message)) {
    	            int index = message.indexOf(CoreCommJ.SEPARATOR_STRING);
    	        
    	            // The message may carry a service tag before the separator: a message of
    	            // "versao", then SEPARATOR_STRING, then "Atualize" gives service "versao" and
    	            // message "Atualize". index > 0 requires a non-empty tag.
    	            if (index > 0) {
    	                service = message.substring(0, index);
    	                message = message.substring(index + CoreCommJ.SEPARATOR_STRING.length(), message.length());
    	            }
                }
			} catch (JsonSyntaxException e) {
				// malformed JSON is ignored without logging
			} catch (Exception e) {
                if (corecomm != null) {
                    Util.log("SERVICE: " + CoreCommJ.URL +corecomm.url_service);
                }
                Util.log("ERROR RESPONSE: " + response);
                CrashUtil.logException( e);
			}
        }

        if (error != null) {
            // A server message wins over the exception text; only when none exists is the failure
            // treated as a connection error.
            if (Util.ehVazio(message)) { 
                isConnectionError = true;
                message = error.getLocalizedMessage();
            }
        }

        // A literal "null" text, in any case, counts as no message.
        if ("null".equalsIgnoreCase(message)) {
            message = null;
        }

        try {
            // A "versao" tag shows the update dialog and clears the message, so the callback does
            // not receive it again.
            if ("versao".equalsIgnoreCase(service)) {
                Util.atualizacaoDialog(corecomm.ctx, message, null);
                message = null;
            }

            if (corecomm.callback != null) {
                if (corecomm.callback instanceof ICallback) {
                    // When the service shows errors itself, the message is displayed as a dialog
                    // and then cleared, so the callback receives null.
                    if (corecomm.canShowErrorMessage()) {
                        if (isConnectionError) {
                            // Connection errors show the generic no-internet text, followed by the
                            // detail after a blank line when one exists.
                            Util.showMessageAviso(corecomm.ctx, corecomm.ctx.getResources()
                                            .getString(R.string.internetNOK)
                                            + (!Util.ehVazio(message) ? "\n\n" + message : "")
                            );
                        } else if (!Util.ehVazio(message)) {
                            Util.showMessageAviso(corecomm.ctx, message);
                        }
                        message = null;
                    }

                    ((ICallback) corecomm.callback)
                            .callback(message, obj);
                } else {

                    ((ICallback2) corecomm.callback)
                            .callback(message, obj, isConnectionError);
                }
            }
        } catch (Exception e) {
        	Util.log("----------ERRO PROCESSAMENTO DECODERESULT------------");
            if (corecomm != null) {
                Util.log("SERVICE: " + CoreCommJ.URL +corecomm.url_service);
            }
            Util.log("ERROR RESPONSE: " + response);
            CrashUtil.logException( e);
    		e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // Delegates with a null response body.
        onFailure(e, null);
    }

    @Override
    public void onFailure(Throwable error, String response) {
        processarFalha(error, response);
    }

    public void processarFalha(Throwable error, String response) {
        // Only a timeout, no response, unknown host or socket error (the exception or its cause)
        // qualifies. An ICallbackIncompletePost callback gets onIncompletePost instead, with no retry and no
        // decodeResult.
        if (isRetryException(error))
		{
        	// The null check is redundant with instanceof, which is already false for null.
        	if (corecomm.callback != null && corecomm.callback instanceof ICallbackIncompletePost)
        	{
        		try {
        			Util.log("Serviço: " + corecomm.getClass().getName());
        			Util.log("------ INCOMPLETE POST CONNECTION ERROR -------");
				} catch (Exception e) {
                    if (corecomm != null) {
                        Util.log("SERVICE: " + CoreCommJ.URL +corecomm.url_service);
                    }
                    Util.log("ERROR RESPONSE: " + response);
                    CrashUtil.logException( e);
				}
        		
        		// Progress and the running flag are cleared here because this path returns before
        		// the final cleanup below.
        		corecomm.hideProgress();
        		corecomm.running = false;
        		
        		((ICallbackIncompletePost) corecomm.callback).onIncompletePost(error);
        		return;
        	}
			
			// Retrying requires either the service's getProtocol flag or forceRetry; otherwise a
			// retryable error is decoded immediately.
			if(corecomm.getProtocol || forceRetry)
			{
	        	// With retries = 3, counter values 0, 1 and 2 schedule another call; at 3 the
	        	// error falls through to decodeResult.
	        	if (retryCounter < retries) 
	        	{
	        		try {
		        		Util.log("Serviço: " + corecomm.getClass().getName());
	        			// getCause() may be null here, and the catch then drops the whole log
	        			// line.
	        			Util.log("\n------ CONNECTION ERROR (" + (retryCounter + 1) + "/"+ retries +"), TRYING AGAIN ------- "+ error.getCause().getClass().getName()); 
					} catch (Exception e) {
					}
	    			// The next call waits 2 s on the main looper, which is not held meanwhile. With
	    			// retries = 3, that means up to 3 extra calls.
	                retryCounter++;
	                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	                    @Override
	                    public void run() {
	                        corecomm.callService();
	                    }
	                }, RETRY_SLEEP_TIME_MILLIS);
	                // Returning skips decodeResult and leaves the service marked running while the
	                // retry waits.
	                return;
	            }
	        	else 
	        	{
	        		try {
		                Util.log("Serviço: " + corecomm.getClass().getName());
	        			Util.log("\n------ CONNECTION ERROR, NO MORE TRIES AVAILABLE -------"+error.getCause().getClass().getName());
					} catch (Exception e) {
					}
				}
			}
		}

        try {
            Util.log("CORECOMMJ ONFAILURE --- " + corecomm.getClass().getCanonicalName() + "\n" + new String(response) + "\n");
        } catch (Exception e) {
        }
        try {
            Util.log("CORECOMMJ ONFAILURE --- " + corecomm.getClass().getCanonicalName() + "\n" + error.getLocalizedMessage() + "\n");
        } catch (Exception e) {
        }
        // The error is decoded with whatever body came back, so a server message in that body
        // still reaches the callback.
        decodeResult(response, error);
        corecomm.running = false;
    }

    /**
     * A null error is never retried. The HTTP library hands over the connection's own exception,
     * so it is checked itself when it carries no cause.
     */
    private boolean isRetryException(Throwable e) {	
        // A wrapped exception is judged by its cause alone: a wrapper whose cause is an
        // UnknownHostException qualifies, whatever the wrapper's type.
        Throwable cause = (e == null || e.getCause() == null) ? e : e.getCause();
        return (cause instanceof ConnectTimeoutException
        		|| cause instanceof NoHttpResponseException
        		|| cause instanceof UnknownHostException
        		|| cause instanceof SocketException
        		);
    }

    @Override
    public void onFinish() {
    	try {
    		Util.log("CORECOMM FINISH --- " + corecomm.getClass().getCanonicalName() + "\n");
		} catch (Exception e) {
		}
    	
    	// Runs after success or failure as the library's final step, so progress is hidden even if
    	// decoding failed.
    	corecomm.hideProgress();
    	corecomm.running = false;
    }

    public void setForceRetry(boolean forceRetry) {
        this.forceRetry = forceRetry;
    }
}
