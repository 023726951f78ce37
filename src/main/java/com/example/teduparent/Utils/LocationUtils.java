/*
 * Loads the province, city and district tree from assets/area.json once, caches it in a static
 * list, and searches it both ways: names to codes, and a district code back to its full name.
 * Every lookup goes through getAllProvince, so whichever method runs first pays for reading and
 * parsing the file. Names are matched by joining province, city and district names with no
 * separator, and lookups return null, or an empty string in getAreaName, when nothing matches.
 */
package com.example.teduparent.Utils;

import android.content.Context;

import com.example.teduparent.Dto.AreaDto;
import com.example.teduparent.Dto.CityDto;
import com.example.teduparent.Dto.ProvinceDto;
import com.library.http.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据（assets/area.json），名称与编码互查
 */
public class LocationUtils {
    private static List<ProvinceDto.AllBean> sProvinces;

    /**
     * synchronized so concurrent first calls read the file once. A read failure returns a new
     * empty list without caching it, so the next call tries the asset again.
     */
    public static synchronized List<ProvinceDto.AllBean> getAllProvince(Context context) {
        if (sProvinces == null) {
            try (InputStream in = context.getAssets().open("area.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The whole stream is copied in 4096-byte chunks and decoded as UTF-8 in one step,
                // so multi-byte characters split across chunk boundaries stay intact.
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                sProvinces = JsonUtil.fromJson(out.toString("UTF-8"), ProvinceDto.class).getAll();
            } catch (IOException e) {
                return new ArrayList<>();
            }
        }
        return sProvinces;
    }

    public static String getProvinceId(String provinceName, Context context) {
        for (ProvinceDto.AllBean province : getAllProvince(context)) {
            if (province.getName().equals(provinceName)) {
                return province.getCode();
            }
        }
        return null;
    }

    /**
     * @param name 省名+市名
     */
    public static String getCityId(String name, Context context) {
        for (ProvinceDto.AllBean province : getAllProvince(context)) {
            for (CityDto city : province.getSub()) {
                // Example: province "A" with city "B" matches only the name "AB"; "A B" with a
                // space finds nothing.
                if ((province.getName() + city.getName()).equals(name)) {
                    return city.getCode();
                }
            }
        }
        return null;
    }

    /**
     * @param name 省名+市名+区名
     */
    public static String getAreaId(String name, Context context) {
        for (ProvinceDto.AllBean province : getAllProvince(context)) {
            for (CityDto city : province.getSub()) {
                // Cities without a district list are skipped rather than searched.
                if (city.getSub() == null) {
                    continue;
                }
                for (AreaDto area : city.getSub()) {
                    if ((province.getName() + city.getName() + area.getName()).equals(name)) {
                        return area.getCode();
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return "省 市 区" for a district code, "" if unknown
     */
    public static String getAreaName(String areaCode, Context context) {
        for (ProvinceDto.AllBean province : getAllProvince(context)) {
            for (CityDto city : province.getSub()) {
                if (city.getSub() == null) {
                    continue;
                }
                for (AreaDto area : city.getSub()) {
                    // The first district whose code equals areaCode wins.
                    if (area.getCode().equals(areaCode)) {
                        return province.getName() + " " + city.getName() + " " + area.getName();
                    }
                }
            }
        }
        return "";
    }
}
