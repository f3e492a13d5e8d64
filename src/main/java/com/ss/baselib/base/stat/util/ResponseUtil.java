/*
 * Turns encrypted server responses into config objects: each getter decrypts the text with DES,
 * then, if the result is non-null, parses it as JSON with one shared Gson into a string-keyed map
 * of ad or shot config lists, or an install record.
 */
package com.ss.baselib.base.stat.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.baselib.base.netConfig.AdConfigDTO;
import com.ss.baselib.base.netConfig.ShotConfigDTO;
import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.stat.retrofit.encrypt.DESUtils;
import com.ss.baselib.tenjin.model.TenjinInstallDto;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ResponseUtil {

  /**
   * One Gson instance is reused by every parser here.
   */
  private static Gson gson = new Gson();

  public static String decryptResponse(String data){
    return DESUtils.decrypt(data);
  }

  @SuppressWarnings("unchecked")
  public static HashMap<String,List<AdConfigDTO>> getAdConfig(String data){
    HashMap<String,List<AdConfigDTO>> result = null;

    String decrypData = decryptResponse(data);
    // A null decryption result skips parsing, so the method returns null rather than an empty map.
    if(decrypData != null) {
      // The anonymous TypeToken subclass keeps the generic map and list types, which a plain class
      // literal would erase.
      Type type = new TypeToken<HashMap<String, List<AdConfigDTO>>>() {
      }.getType();
      result =  gson.fromJson(decrypData, type);
    }
    return result;
  }

  public static String getRawContent(String data){
    return decryptResponse(data);
  }

  @SuppressWarnings("unchecked")
  public static HashMap<String, List<ShotConfigDTO>> getShotConfig(String data){
    HashMap<String, List<ShotConfigDTO>> result = null;
    String decryData = decryptResponse(data);
    if(decryData != null) {
      Type type = new TypeToken<HashMap<String, List<ShotConfigDTO>>>() {
      }.getType();
      result = gson.fromJson(decryData, type);
    }
    return result;
  }

  public static TenjinInstallDto getTenjinConfig(String data){
    TenjinInstallDto result = null;
    String resultData = decryptResponse(data);

    if (resultData != null) {
      Type type = new TypeToken<TenjinInstallDto>() {}.getType();
      result = gson.fromJson(resultData, type);
    }

    return result;
  }


  /**
   * The response must be non-null, because the call on it throws otherwise.
   */
  public static boolean isResponseSucc(ResponseDTO response){
    if(response.isSuccess()){
      return true;
    }else{
      return false;
    }
  }

}
