/*
 * Builds image download URLs on the dormitory server. Each URL embeds, in its query string, a JSON
 * params object holding the current token and a picture ID. The LS variants put "LS" in front of
 * the ID. The two-argument overloads replace the fixed /dromcheck/downAttach path with one the
 * caller supplies.
 */
package com.evmenia.myschool.dormitory.util;

import com.evmenia.common.GlobalParams;

import java.util.ArrayList;
import java.util.List;

public class DormitoryUitl {

    /**
     * Splits a comma-separated ID list into one URL per ID. An empty string gives an empty list.
     * Because split drops trailing empty pieces, "12,34," yields two URLs, for LS12 and LS34.
     */
    public static List<String> imgGetLSUris(String pictureIds){
        List<String> result = new ArrayList<>();
        if(!pictureIds.isEmpty()){
            String[] picIds = pictureIds.split(",");
            for(String pictureId : picIds){
                String uri  = "https://dormitory.example/magus/dromcheck/downAttach?params={\"token\":\""+ GlobalParams.getUserPassword()+"\",\"pictureId\":\"LS" + pictureId + "\"}";
                result.add(uri);
            }
        }
        return result;
    }

    public static List<String> imgGetUris(String pictureIds){
        List<String> result = new ArrayList<>();
        if(!pictureIds.isEmpty()){
            String[] picIds = pictureIds.split(",");
            for(String pictureId : picIds){
                String uri  = "https://dormitory.example/magus/dromcheck/downAttach?params={\"token\":\""+ GlobalParams.getUserPassword()+"\",\"pictureId\":\"" + pictureId + "\"}";
                result.add(uri);
            }
        }
        return result;
    }

    public static String imgGetUri(String pictureId){
        return "https://dormitory.example/magus/dromcheck/downAttach?params={\"token\":\""+ GlobalParams.getUserPassword()+"\",\"pictureId\":\"" + pictureId + "\"}";
    }

    public static String imgGetLSUri(String pictureId){
        return "https://dormitory.example/magus/dromcheck/downAttach?params={\"token\":\""+ GlobalParams.getUserPassword()+"\",\"pictureId\":\"LS" + pictureId + "\"}";
    }
    /**
     * path should begin with a slash, because it is appended straight after /magus; "x" would give
     * /magusx.
     */
    public static String imgGetUri(String pictureId,String path){
        return "https://dormitory.example/magus" + path + "?params={\"token\":\""+ GlobalParams.getUserPassword()+"\",\"pictureId\":\"" + pictureId + "\"}";
    }

    public static String imgGetLSUri(String pictureId,String path){
        return "https://dormitory.example/magus" + path + "?params={\"token\":\""+ GlobalParams.getUserPassword()+"\",\"pictureId\":\"LS" + pictureId + "\"}";
    }
}
