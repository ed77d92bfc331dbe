package com.tutk.IOTC;

public class sP2PTunnelSessionInfoEx {

	int nSID = 0;	//The Session ID
	byte nMode = 0;	//The session mode
	byte nNatType = 0;	//The NAT type
	byte[] szRemoteIP = null;	//The IP for P2P remote host, zero-terminated
	int nRemotePort = 0;	//The PORT for P2P remote host
	int nVersion = 0;	//The version
	
	public int getMode(){
		// Masking returns the byte as unsigned, so a stored -1 reads as 255.
		return nMode & 0xff;
	}
	
	
	public int getNatType(){
		return nNatType & 0xff;
	}
	
	public String getRemoteIP(){
		int len = 0;
		// Length ends at the first zero byte; with none, the whole array is used.
		for(len=0;len<szRemoteIP.length;len++){
			if(szRemoteIP[len] == 0){
				break;
			}
		}
		if(len == 0)
			return "";
		return new String(szRemoteIP, 0, len);
	}
	
	public int getRemotePort(){
		return nRemotePort;
	}
	
	public int getSID(){
		return nSID;
	}
	
	public int getVersion(){
		return nVersion;
	}
	
}
