/*
 * Error body that a remote RPC server sends with an HTTP 500. The provider fills it by JSON
 * deserialization through these setters and reads only its message.
 */
package io.iec.edp.caf.rpc.provider.core;

public class WebApiException {
	private String Code;
	private int Level;
	private String Message;
	private String Detail;
	private String RequestId;
	public void setCode(String Code){
		this.Code=Code;
	}
	public void setLevel(int Level){
		this.Level=Level;
	}
	public void setMessage(String Message){
		this.Message=Message;
	}
	public void setDetail(String Detail){
		this.Detail=Detail;
	}
	public void setRequestId(String RequestId){
		this.RequestId=RequestId;
	}
	public String getCode(){
		return this.Code;
	}
	public int getLevel(){
		return this.Level;
	}
	public String getMessage(){
		return this.Message;
	}
	public String getDetail(){
		return this.Detail;
	}
	public String getRequestId(){
		return this.RequestId;
	}
}
