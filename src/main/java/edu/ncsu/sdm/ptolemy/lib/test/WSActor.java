/*
 * Calls a remote SOAP operation through Apache Axis on each firing and forwards a string reply.
 * initialize copies the Symbol parameter into symbol. fire then sends that value as the single
 * symbol argument of getData, using an endpoint, namespace and login fixed in the code. A String
 * reply is broadcast on result; any other reply or any exception is only reported through _debug
 * and a stack trace, so nothing is sent.
 */
package edu.ncsu.sdm.ptolemy.lib.test;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

import ptolemy.actor.TypedAtomicActor;
import ptolemy.actor.TypedIOPort;
import ptolemy.data.StringToken;
import ptolemy.data.expr.Parameter;
import ptolemy.data.type.BaseType;
import ptolemy.kernel.CompositeEntity;
import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.NameDuplicationException;

public class WSActor extends TypedAtomicActor {
	
	public WSActor(CompositeEntity aContainer, String aName)
			throws IllegalActionException, NameDuplicationException
	{
		super( aContainer, aName);
		
		result = new TypedIOPort(this, "result", false, true);
		result.setTypeEquals(BaseType.STRING);

		parameter_Symbol = new Parameter(this, "Symbol", new StringToken("IBM"));

		
	}
	
	public void initialize() throws IllegalActionException {
		
		super.initialize();
		
		_returnValue = true;

		// symbol is captured here, so a change to Symbol takes effect only when the model is
		// initialized again.
		symbol = ((StringToken) parameter_Symbol.getToken()).stringValue();
		
	}
	
	public void fire() throws IllegalActionException
	{
    	String nameSpace = "urn:sdsc.service.Clusfavor";
        String location = "http://203.0.113.10:9080/axis/servlet/AxisServlet";

        String user = "user1";
        String password = "<password>";

        String invoke= "getData";

        try {
            Service service = new Service();
            // A new Service and Call are built on every firing, and nothing is kept between
            // firings.
            Call call = (Call) service.createCall();

            URL url = new URL(location);
            call.setTargetEndpointAddress(url);
            call.setOperationName(new QName(nameSpace, invoke));
            call.addParameter("symbol",  Constants.XSD_STRING, ParameterMode.IN);
            call.setReturnType(Constants.XSD_STRING);
            call.setUsername(user);
            call.setPassword(password);
            _debug(" Broadcast:: Invoking:"+invoke);
            Object ret = call.invoke(new Object[] {symbol});
            // A null reply also fails this test and falls to the no-result branch.
            if (ret instanceof String) {
                String res = (String)ret;
                _debug(" Broadcast from WSActor: Got Results:"+ res);
                result.broadcast( new StringToken(res));
                } else {
                	_debug(" Broadcast from WSActor: Got No Result.");
                }
        }
        catch (Exception e) {
        	_debug(" Broadcast Error from WSActor:"+ e.getMessage());
            e.printStackTrace();
        }

	}
	
	/**
	 * Returning false asks the director not to fire this actor again in the current run.
	 */
	public boolean postfire() {
		return false;
	}

	public Parameter parameter_Symbol;
	
	private boolean _returnValue = true;
	
	public TypedIOPort result;
	
	private String symbol;
}
