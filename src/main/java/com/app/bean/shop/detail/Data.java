/*
 * Holds sample SKU JSON strings and turns a ShopDetailBean's spec groups and stock entries into a
 * list of Sku objects. Class initialisation parses the first string with Gson into skuList, then
 * reuses temp for a second string in a stocks/specis shape and sets temp1 to a one-group variant.
 * changeSizeOne reads at most two spec groups, builds each item-id combination as a comma-joined
 * key, and looks that key up among the stock entries by exact string match.
 */
package com.app.bean.shop.detail;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wuhenzhizao.bean.Sku;
import com.wuhenzhizao.bean.SkuAttribute;

import java.util.ArrayList;
import java.util.List;

public class Data {

    /**
     * After class initialisation, temp holds the second (stocks/specis) string, not the one parsed
     * into skuList. Both fields are public, static and mutable, so any code can replace them.
     */
    public static String temp,temp1;
    static {
        // Array of four SKU entries with ids, prices, a stock count and key/value attributes; it
        // is parsed once, just below, before temp is overwritten.
        temp = "[\n" +
                "    {\n" +
                "        \"id\":\"1000684\",\n" +
                "        \"itemId\":\"1000490\",\n" +
                "        \"originPrice\":20000,\n" +
                "        \"sellingPrice\":10000,\n" +
                "        \"mainImage\":\"http://img.dev.shop.example/img/af90edb24953ea77d205c4c7cc563c19.jpg\",\n" +
                "        \"inStock\":true,\n" +
                "        \"stockQuantity\":5,\n" +
                "        \"attributes\":[\n" +
                "            {\n" +
                "                \"key\":\"大小\",\n" +
                "                \"value\":\"M\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\":\"颜色\",\n" +
                "                \"value\":\"红色\"\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"id\":\"1000685\",\n" +
                "        \"itemId\":\"1000490\",\n" +
                "        \"originPrice\":28000,\n" +
                "        \"sellingPrice\":18000,\n" +
                "        \"mainImage\":\"http://img.dev.shop.example/img/af90edb24953ea77d205c4c7cc563c19.jpg\",\n" +
                "        \"inStock\":true,\n" +
                "        \"stockQuantity\":28,\n" +
                "        \"attributes\":[\n" +
                "            {\n" +
                "                \"key\":\"大小\",\n" +
                "                \"value\":\"L\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\":\"颜色\",\n" +
                "                \"value\":\"白色\"\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"id\":\"1000686\",\n" +
                "        \"itemId\":\"1000490\",\n" +
                "        \"originPrice\":20000,\n" +
                "        \"sellingPrice\":10000,\n" +
                "        \"mainImage\":\"http://img.dev.shop.example/img/1e55d79b8005e4536c952e953faaa937.jpg\",\n" +
                "        \"inStock\":true,\n" +
                "        \"stockQuantity\":50,\n" +
                "        \"attributes\":[\n" +
                "            {\n" +
                "                \"key\":\"大小\",\n" +
                "                \"value\":\"S\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\":\"颜色\",\n" +
                "                \"value\":\"蓝色\"\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"id\":\"1000687\",\n" +
                "        \"itemId\":\"1000490\",\n" +
                "        \"originPrice\":28000,\n" +
                "        \"sellingPrice\":18000,\n" +
                "        \"discountPercentage\":\"0\",\n" +
                "        \"mainImage\":\"http://img.dev.shop.example/img/c2441c042517fdd7ed8b33bb0df963ae.jpg\",\n" +
                "        \"inStock\":true,\n" +
                "        \"stockQuantity\":0,\n" +
                "        \"attributes\":[\n" +
                "            {\n" +
                "                \"key\":\"大小\",\n" +
                "                \"value\":\"XL\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"key\":\"颜色\",\n" +
                "                \"value\":\"黑色\"\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "]";
        // Gson needs the TypeToken because List<Sku> loses its element type at runtime; List.class
        // alone would yield maps instead of Sku objects.
        Gson gson  = new Gson();
        // skuList is declared below this block; Java allows this simple-name assignment, and
        // because that declaration has no initialiser, the parsed list is kept. If the parse
        // threw, class initialisation would fail.
        skuList = gson.fromJson(temp,new TypeToken<List<Sku>>(){}.getType());

        // In this text, combines pairs a 颜色 item id with a 尺码 item id in that order, as in "1,6",
        // which is the same key format changeSizeOne builds from two groups; there is no entry for
        // "2,8".
        temp = "" +
                "" +
                "{stocks: [\n" +
                "{\n" +
                "id: 1,\n" +
                "combines: \"1,6\",\n" +
                "surplus: 1000,\n" +
                "price: 100\n" +
                "},\n" +
                "{\n" +
                "id: 2,\n" +
                "combines: \"1,7\",\n" +
                "surplus: 1000,\n" +
                "price: 100\n" +
                "},\n" +
                "{\n" +
                "id: 3,\n" +
                "combines: \"1,8\",\n" +
                "surplus: 1000,\n" +
                "price: 100\n" +
                "},\n" +
                "{\n" +
                "id: 4,\n" +
                "combines: \"2,6\",\n" +
                "surplus: 0,\n" +
                "price: 200\n" +
                "},\n" +
                "{\n" +
                "id: 5,\n" +
                "combines: \"2,7\",\n" +
                "surplus: 0,\n" +
                "price: 0\n" +
                "}\n" +
                "],\n" +
                "specis: [\n" +
                "{\n" +
                "name: \"颜色\",\n" +
                "items: [\n" +
                "{\n" +
                "speci: \"颜色\",\n" +
                "name: \"黑色\",\n" +
                "id: 1\n" +
                "},\n" +
                "{\n" +
                "speci: \"颜色\",\n" +
                "name: \"白色\",\n" +
                "id: 2\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "name: \"尺码\",\n" +
                "items: [\n" +
                "{\n" +
                "speci: \"尺码\",\n" +
                "name: \"XS\",\n" +
                "id: 6\n" +
                "},\n" +
                "{\n" +
                "speci: \"尺码\",\n" +
                "name: \"S\",\n" +
                "id: 7\n" +
                "},\n" +
                "{\n" +
                "speci: \"尺码\",\n" +
                "name: \"M\",\n" +
                "id: 8\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]}";
        // temp1 has only the 颜色 group, yet its stocks include two-id combines; with one group,
        // changeSizeOne builds only the keys "1" and "2", so only stocks 1 and 2 would match.
        temp1 ="" +
                "" +
                "{stocks: [\n" +
                "{\n" +
                "id: 1,\n" +
                "combines: \"1\",\n" +
                "surplus: 1000,\n" +
                "price: 100\n" +
                "},\n" +
                "{\n" +
                "id: 2,\n" +
                "combines: \"2\",\n" +
                "surplus: 1000,\n" +
                "price: 100\n" +
                "},\n" +
                "{\n" +
                "id: 3,\n" +
                "combines: \"1,8\",\n" +
                "surplus: 1000,\n" +
                "price: 100\n" +
                "},\n" +
                "{\n" +
                "id: 4,\n" +
                "combines: \"2,6\",\n" +
                "surplus: 0,\n" +
                "price: 200\n" +
                "},\n" +
                "{\n" +
                "id: 5,\n" +
                "combines: \"2,7\",\n" +
                "surplus: 0,\n" +
                "price: 0\n" +
                "}\n" +
                "],\n" +
                "specis: [\n" +
                "{\n" +
                "name: \"颜色\",\n" +
                "items: [\n" +
                "{\n" +
                "speci: \"颜色\",\n" +
                "name: \"黑色\",\n" +
                "id: 1\n" +
                "},\n" +
                "{\n" +
                "speci: \"颜色\",\n" +
                "name: \"白色\",\n" +
                "id: 2\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]}";
    }
    public static List<com.wuhenzhizao.bean.Sku> skuList;

    // Builds one Sku per spec combination and fills price and stock from the matching stock entry
    public static List<com.wuhenzhizao.bean.Sku> changeSizeOne(ShopDetailBean data){
        Log.i("tag","----");
        // Preconditions: data, its specis list and its stocks list must be non-null, and specis
        // must hold at least one group, or get(0) throws.
        List<ShopDetailSpecisItem> specisItem = data.getSpecis();
        List<ShopDetailStocks> stocksItem = data.getStocks();
        List<ShopDetailSpecisItem> item1  = specisItem.get(0).getItems();
        // item2 stays null when there is only one spec group; groups beyond the second are never
        // read.
        List<ShopDetailSpecisItem> item2 = null;
        // isOne becomes true only when two-group combinations are built; later it decides whether
        // each Sku gets a second attribute.
        boolean isOne = false;
        List<ShopDetailSpecisItem> item3;
        if (specisItem.size()>1){
            item2  = specisItem.get(1).getItems();
        }
        item3  = new ArrayList<>();
        // A second group with no items is treated like a single group, so only the first group's
        // ids are used.
        if (item2 !=null && item2.size()>0) {
            // The nested loops give item1.size() × item2.size() entries with the first group
            // outermost: ids 1, 2 and 6, 7, 8 yield "1,6", "1,7", "1,8", "2,6", "2,7", "2,8".
            for (int i1 = 0; i1 < item1.size(); i1++) {
                String id1 = item1.get(i1).getId() + "";
                for (int j = 0; j < item2.size(); j++) {
                    String id2 = item2.get(j).getId() + "";
                    ShopDetailSpecisItem temp = new ShopDetailSpecisItem();
                    temp.setGroupName(specisItem.get(0).getName());
                    // The key is the first id, a comma and the second id with no spaces; it must
                    // equal a stock's combines exactly, so "6,1" or "1, 6" would never match.
                    temp.setValue(id1 + "," + id2);
                    temp.setName(item1.get(i1).getName());
                    temp.setName2(item2.get(j).getName());
                    item3.add(temp);
                }
            }
            isOne  = true;
        }else {
            // One entry per first-group item, whose key is the item id alone (for example "1"); no
            // name2 or group name is set.
            for (int  j=0;j<item1.size();j++){
                ShopDetailSpecisItem temp = new ShopDetailSpecisItem();
                temp.setValue(item1.get(j).getId()+"");
                temp.setName(item1.get(j).getName());
                item3.add(temp);
            }
        }

        Log.i("tag","----"+item3.size());

        // One Sku is produced per entry in item3, in the same order, whether or not a stock entry
        // matches.
        List<com.wuhenzhizao.bean.Sku> skus = new ArrayList<>();
               for(int i = 0 ; i < item3.size() ; i ++) {

                   com.wuhenzhizao.bean.Sku item = new com.wuhenzhizao.bean.Sku();
                   List<SkuAttribute> attr = new ArrayList<>();

                   // The first attribute takes the first group's name as its key and the entry's
                   // first item name as its value.
                   SkuAttribute at = new SkuAttribute();
                   at.setKey(specisItem.get(0).getName());
                   at.setValue(item3.get(i).getName());
                   attr.add(at);
                   // With two groups, a second attribute takes the second group's name and name2,
                   // so attributes follow group order.
                   if (isOne) {
                       SkuAttribute ats = new SkuAttribute();
                       ats.setKey(specisItem.get(1).getName());
                       ats.setValue(item3.get(i).getName2());
                       attr.add(ats);
                   }
                   item.setAttributes(attr);
                   // This local temp shadows the static field; the static strings are not read
                   // here. The scan costs item3.size() × stocks.size() comparisons, and a null
                   // combines would throw on equals.
                   String temp =  item3.get(i).getValue();
                   for(int j=0 ;j<stocksItem.size();j++){
                      String combines = stocksItem.get(j).getCombines();
                       if (combines.equals(temp)) {
                           // The stock price is stored as the origin price; no selling price is
                           // set here.
                           item.setOriginPrice(stocksItem.get(j).getPrice());
                           item.setOriginPrice(stocksItem.get(j).getPrice());
                           // A match marks the Sku in stock even when surplus is 0, as for "2,6"
                           // and "2,7" in the sample stocks; the stock quantity carries the
                           // surplus.
                           item.setInStock(true);
                           item.setStockQuantity(stocksItem.get(j).getSurplus());
                           // The Sku id becomes the stock id as a string, so stock id 4 gives "4".
                           item.setId(stocksItem.get(j).getId()+"");
                           // break keeps the first match when several stocks share the same
                           // combines.
                           break;
                       }
                   }
                   // An unmatched key still adds a Sku with only its attributes set (for example
                   // "2,8" against the sample stocks); its id, price and stock fields keep Sku's
                   // defaults.
                   skus.add(item);
               }
               Log.i("tag","----"+skus.size());
        // Returns a new list on each call and leaves skuList untouched.
        return skus;
    }

}
