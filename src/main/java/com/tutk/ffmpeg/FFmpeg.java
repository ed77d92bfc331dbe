/*
 * Wraps a native audio encoder that is reached through a long handle. startAudioEncoder stores the
 * handle in encoderHandle, encodeAudio and stopAudioEncoder pass it back to native code, and -1
 * marks a failed start.
 */
package com.tutk.ffmpeg;

public class FFmpeg
{
	static
	{
		System.loadLibrary("tutk_media");
	}
	
	public long firstHandle = -1, secondHandle = -1, thirdHandle = -1;
	
	public long encoderHandle = -1;
	
	public int [] resultHolder = new int[1];

	private native byte [] nativeEncodeOneAudio(long handle, byte [] data, int sampleCount);	
	
	private native long nativeStartEncodeAudio(int sampleRate, int channelCount, int sampleRateInBits, int audioBitRate);
	
	private native void nativeStopEncodeAudio(long handle);	
	
	public byte [] encodeAudio(byte [] data, int sampleCount)
	{
		return nativeEncodeOneAudio(encoderHandle, data, sampleCount);
	}
	
	public boolean startAudioEncoder(int sampleRate, int channelCount, int sampleRateInBits, int audioBitRate)
	{
		encoderHandle = nativeStartEncodeAudio(sampleRate, channelCount, sampleRateInBits, audioBitRate);
		
		// -1 is both the initial value and the failure result, so after false encoderHandle still
		// reads -1.
		return encoderHandle != -1;
	}
	
	public void stopAudioEncoder()
	{
		nativeStopEncodeAudio(encoderHandle);
	}
}
