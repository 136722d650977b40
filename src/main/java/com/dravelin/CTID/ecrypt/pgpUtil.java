/*
 * Encrypts a file or a stream by reading the whole input into memory and passing it, with the
 * bytes of a key string, to FaceLiveDetect.EncData. The method then writes as many output bytes as
 * EncData reports. The file variant opens both files, hands them to the stream variant, and closes
 * them afterwards. Other helpers read key text while dropping blank and dash-prefixed lines,
 * compute a SHA-1 digest, and Base64-encode EncData output for a hardware string; two methods
 * return fixed values.
 */
package com.dravelin.CTID.ecrypt;

import android.util.Base64;
import android.util.Log;

import com.dravelin.CTID.FaceSDK.FaceLiveDetect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class pgpUtil {

	private static final String  TAG = "FaceSDKTest";
	private static int pgpStatus = 1;

	/**
	 * pgp加密函数接口
	 * @param originalFile  原始文件，加密前
	 * @param pgpFile		输出的加密后文件名，传入的参数是绝对路径
	 */
	public static void buildPGPFile(String originalFile, String pgpFile,String sPublishKey) {
		Log.e(TAG,"buildPGPFile...");

		buildPGPFile_jni(originalFile,pgpFile,sPublishKey);
	}

	/**
	 * 读取公钥数据流加密文件
	 * @param originalFile  输入文件流。原始文件，加密前，可用于输入缓存
	 * @param pgpFile		输出文件流，加密后文件，可以用于输出缓存
	 * @param nDataLenth	加密前文件大小
	 * @param sPublishKey	标识公钥的字符串
	 */
	public static void buildPGPFromStream(InputStream originalFile, OutputStream pgpFile,int nDataLenth,String sPublishKey) {
		Log.e(TAG,"buildPGPFromStream...");

		buildPGPFromStream_jni(originalFile,pgpFile,nDataLenth,sPublishKey);
	}

	public static void buildPGPFromStream_jni(InputStream originalFile, OutputStream pgpFile,int nDataLenth,String sPublishKey){
		byte[] inPutData = new byte[nDataLenth];
		// The output buffer is the input length plus 976 extra bytes (256 + 5*144); for example,
		// 1000 input bytes give a 1976-byte buffer.
		byte[] outPutData = new byte[nDataLenth+256+5*144];//加密输出缓冲区
		try {
			//一次性将所有数据读取或输出
			int nRead = 0, n;
			// Reads repeatedly because one read may return fewer bytes than asked for. The loop
			// stops when the buffer is full or read returns 0 or -1.
			while(nRead < nDataLenth && (n = originalFile.read(inPutData, nRead, nDataLenth - nRead)) > 0)
				nRead += n;
			// If the stream ends early, nothing is written and the method returns normally.
			if(nDataLenth == nRead)
			{
				int nEncLen = 0;
				Log.e(TAG,"Begin EncData enc_raw Len = "+outPutData.length);
				// The key string is turned into bytes with the platform default charset.
				nEncLen = FaceLiveDetect.EncData(inPutData,inPutData.length, sPublishKey.getBytes(),outPutData);
				Log.e(TAG,"After EncData nEncLen="+nEncLen);
				// Only the first nEncLen bytes are written; a negative length makes write throw,
				// and the catch below rethrows that.
				pgpFile.write(outPutData,0,nEncLen);
				pgpFile.flush();
			}

		}catch (Throwable e) {
			e.printStackTrace();
			// Every failure, including IOException, reaches the caller as an unchecked
			// RuntimeException that wraps the cause.
			throw new RuntimeException(e);
		}
	}

	public static void buildPGPFile_jni(String originalFile, String pgpFile,String sPublishKey){
		File file = new File(originalFile); // 读取文件的路径
		// File.length() is 0 for a missing file, and in that case the FileInputStream constructor
		// below throws FileNotFoundException.
		int len = (int) file.length();
		try {
			FileInputStream fileInput = new FileInputStream(file);
			try {
				// Passing false truncates any existing output file instead of appending to it.
				FileOutputStream fileOutput = new FileOutputStream(new File(pgpFile),false);
				try {
					buildPGPFromStream_jni(fileInput,fileOutput,len,sPublishKey);
				} finally {
					// The nested finally blocks close the output before the input, and each close
					// runs even if the step inside it throws.
					fileOutput.close();
				}
			} finally {
				fileInput.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String readPublicKeyString(InputStream in) throws Exception
	{
		try{
			 BufferedReader   reader = new BufferedReader(new InputStreamReader(in));

			StringBuilder sb = new StringBuilder();
			String sTemp;
			 while((sTemp=reader.readLine())!=null){
				 //跳过空行和以'-'开头的行
				if(sTemp.isEmpty() || sTemp.charAt(0) == '-')
					continue;

				sb.append(sTemp);
				// Each kept line is followed by '\r', so a non-empty result ends in '\r', and an
				// input with only skipped lines returns an empty string.
				sb.append('\r');

			 }
			return sb.toString();
		}catch(IOException e){
			throw new Exception("公钥数据流读取错误");
		}catch(NullPointerException e){
			// A null stream makes the InputStreamReader constructor throw NullPointerException,
			// which is reported as a checked Exception.
			throw new Exception("公钥输入流为空");
		}
	}

	public static byte[] getSHA(byte[] data) throws NoSuchAlgorithmException{
			// Returns the 20-byte SHA-1 digest of the whole array.
			MessageDigest hash = MessageDigest.getInstance("SHA-1");
			hash.update(data);
			return hash.digest();
	}
	/**
	 * Always returns null and ignores its parameters.
	 */
	public static String getSoapData(String URL,String Title,String namespace)throws Exception{
		return null;
	}
	
	/**
	 * Always returns 0 and ignores its parameters.
	 */
	public static int GetLicenseFromService(String urlPath, String AppID, String AppSecret, int imeiLen){
		return 0;
	}

	public static String EncHardwareInfo(String sData, String sKey)
	{
		// The buffer is 256 bytes plus the string's char count; for example, a 44-char string
		// gives 300 bytes.
		byte[] tempBuf = new byte[256+sData.length()];
		String sEncData = null;

		int nEncLen = FaceLiveDetect.EncData(sData.getBytes(),sData.length(), sKey.getBytes(),tempBuf);
		// A zero or negative length from EncData gives null.
		if(nEncLen <= 0){
			return sEncData;
		}

		// Only the nEncLen valid bytes are copied before encoding. Base64.DEFAULT adds a newline
		// every 76 output chars and one at the end.
		byte[] sEncBuf = new byte[nEncLen];
		System.arraycopy(tempBuf, 0, sEncBuf, 0, nEncLen);
		sEncData = Base64.encodeToString(sEncBuf, Base64.DEFAULT);
		return sEncData;
	}

}
