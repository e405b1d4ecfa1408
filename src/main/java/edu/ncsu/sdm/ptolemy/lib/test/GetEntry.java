package edu.ncsu.sdm.ptolemy.lib.test;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

public class GetEntry {
  public String accession;
  
  /**
   * Makes a dynamic Axis call to getFASTA_CDSEntry with one string argument named accession.
   * accession is reset on every call, so main prints the same accession each time. A reply that
   * is not a String makes the cast throw ClassCastException.
   */
  public String getEntry() throws Exception {
    accession = "AB000050";  
    String endpoint = "http://xml.nig.ac.jp/xddbj/GetEntry";
    String user = "";
    String passwd = "";
    String qname = "GetEntry";
    String method = "getFASTA_CDSEntry";
    Service service = new Service();
    Call call = (Call) service.createCall();
    call.setTargetEndpointAddress(new URL(endpoint));
    call.setOperationName(new QName(qname, method));
    call.addParameter("accession", Constants.XSD_STRING, ParameterMode.IN);
    call.setReturnType(Constants.XSD_STRING);
    call.setUsername(user);
    call.setPassword(passwd);
    return (String) call.invoke(new Object[] {accession});
  }
 
  public static void main(String[] args) {
    try {
      GetEntry client = new GetEntry();
      String fasta = client.getEntry();
      System.out.println(client.accession + ": "+ fasta);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
