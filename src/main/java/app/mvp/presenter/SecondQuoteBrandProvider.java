/*
 * Builds fixed, hard-coded catalogues of labelled entries: each public method returns a new list
 * of SecondQuoteBean objects, every one given an icon resource, a display title and a string code
 * through setUrlIndex, and one method also sets a quotation URL from each code. The class has no
 * fields, so its methods share no state and can be called in any order and any number of times.
 * The lists are linked only through their data: three lists repeat another list with a leading
 * "100" added to each code, so a change to one list must be copied into its twin. Entry order is
 * exactly the order of the add calls.
 */
package app.mvp.presenter;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.SecondQuoteBean;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机品牌/机型数据提供器
 * 用于生成不同场景下的品牌列表数据
 */
public class SecondQuoteBrandProvider {

    /**
     * 获取国行手机品牌列表
     * @return 国行手机品牌列表
     */
    public List<SecondQuoteBean> getDomesticPhoneBrands() {
        // Each call allocates a fresh ArrayList and fresh beans, so a caller may sort, filter or
        // edit the returned list and its entries without changing what the next call returns.
        // Nothing is cached; every call rebuilds all twelve entries.
        List<SecondQuoteBean> list = new ArrayList<>();
        
        // The single local variable is pointed at a brand-new SecondQuoteBean before each entry is
        // filled in. This matters because list.add stores the reference, not a copy: if the same
        // instance were reused and only its setters called again, every slot would hold one object
        // showing the last title, icon and code.
        SecondQuoteBean bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label95);
        bean.setTitle("大陆国行");
        // Codes are kept as strings, not numbers. This list uses "401" to "412", each exactly
        // once, and any comparison against them must use string equality.
        bean.setUrlIndex("401");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label96);
        bean.setTitle("华为手机");
        bean.setUrlIndex("403");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label97);
        bean.setTitle("荣耀手机");
        bean.setUrlIndex("404");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label98);
        bean.setTitle("三星");
        // The entry with code "402" is added fourth, after "403" and "404", so list order is not
        // code order. Sorting the list by code, or rebuilding it with a loop over 401 to 412,
        // would move this entry and change the result.
        bean.setUrlIndex("402");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label99);
        bean.setTitle("OPPO");
        bean.setUrlIndex("405");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label100);
        bean.setTitle("真我");
        bean.setUrlIndex("406");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label101);
        bean.setTitle("VIVO");
        bean.setUrlIndex("407");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label102);
        bean.setTitle("IQOO");
        bean.setUrlIndex("408");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label103);
        bean.setTitle("小米");
        bean.setUrlIndex("409");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label104);
        bean.setTitle("黑鲨/红米");
        bean.setUrlIndex("410");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label105);
        bean.setTitle("一加");
        bean.setUrlIndex("411");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label106);
        bean.setTitle("其它新机");
        bean.setUrlIndex("412");
        // The last of twelve entries; codes "401" to "412" all appear, and icons run from
        // ico_label95 to ico_label106 one per entry.
        list.add(bean);
        
        // The list is returned directly with no copy or wrapper, so the caller owns it from here
        // on.
        return list;
    }
    
    /**
     * 获取电脑、手表等品牌列表
     * @return 电脑、手表等品牌列表
     */
    public List<SecondQuoteBean> getComputerAndWatchBrands() {
        // Builds sixteen entries whose codes lie between "301" and "317". Icons are not one per
        // entry here, so an icon resource cannot be used to tell entries apart; the code set
        // through setUrlIndex is the distinguishing value.
        List<SecondQuoteBean> list = new ArrayList<>();
        
        SecondQuoteBean bean = new SecondQuoteBean();
        // ico_label116 is given to the first three entries, codes "301", "303" and "304", so those
        // three look the same and differ only in title and code.
        bean.setIcon(R.mipmap.ico_label116);
        bean.setTitle("大陆国行");
        bean.setUrlIndex("301");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label116);
        bean.setTitle("电脑平板");
        bean.setUrlIndex("303");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label116);
        bean.setTitle("手表/配件");
        bean.setUrlIndex("304");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label119);
        bean.setTitle("三星");
        // Code "316" is inserted fourth, between "304" and "305", so this list too is ordered by
        // position in the source rather than by code value.
        bean.setUrlIndex("316");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label120);
        bean.setTitle("华为");
        bean.setUrlIndex("305");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        // ico_label120 is shared by the entries with codes "305" and "306", and ico_label122 below
        // is shared by "307" and "308"; each pair shows one icon with two titles.
        bean.setIcon(R.mipmap.ico_label120);
        bean.setTitle("华为融合");
        bean.setUrlIndex("306");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label122);
        bean.setTitle("荣耀");
        bean.setUrlIndex("307");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label122);
        bean.setTitle("荣耀融合");
        bean.setUrlIndex("308");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label124);
        bean.setTitle("OPPO");
        bean.setUrlIndex("309");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label125);
        bean.setTitle("真我");
        bean.setUrlIndex("310");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label126);
        bean.setTitle("VIVO");
        bean.setUrlIndex("311");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label127);
        bean.setTitle("IQOO");
        bean.setUrlIndex("312");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label128);
        bean.setTitle("小米");
        bean.setUrlIndex("313");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label129);
        bean.setTitle("黑鲨/红米");
        bean.setUrlIndex("314");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label130);
        bean.setTitle("一加");
        bean.setUrlIndex("315");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label131);
        bean.setTitle("其他");
        // Code "317" is the final entry, added after "315", giving sixteen entries in all.
        bean.setUrlIndex("317");
        list.add(bean);
        
        return list;
    }
    
    /**
     * 获取编号带100前缀的国行手机品牌列表
     * @return 编号带100前缀的国行手机品牌列表
     */
    public List<SecondQuoteBean> getDomesticPhoneBrandsPrefixed() {
        // Mirrors getDomesticPhoneBrands entry for entry: same twelve titles, same icons, same
        // order, with "100" placed in front of each code as text. For example "401" becomes
        // "100401" and "412" becomes "100412". Both methods carry the data separately, so adding,
        // removing or reordering an entry in one needs the same change in the other to keep them
        // matched.
        List<SecondQuoteBean> list = new ArrayList<>();
        
        SecondQuoteBean bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label95);
        bean.setTitle("大陆国行");
        bean.setUrlIndex("100401");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label96);
        bean.setTitle("华为手机");
        bean.setUrlIndex("100403");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label97);
        bean.setTitle("荣耀手机");
        bean.setUrlIndex("100404");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label98);
        bean.setTitle("三星");
        // Kept fourth to match the unprefixed list, where "402" also comes after "403" and "404".
        bean.setUrlIndex("100402");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label99);
        bean.setTitle("OPPO");
        bean.setUrlIndex("100405");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label100);
        bean.setTitle("真我");
        bean.setUrlIndex("100406");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label101);
        bean.setTitle("VIVO");
        bean.setUrlIndex("100407");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label102);
        bean.setTitle("IQOO");
        bean.setUrlIndex("100408");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label103);
        bean.setTitle("小米");
        bean.setUrlIndex("100409");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label104);
        bean.setTitle("黑鲨/红米");
        bean.setUrlIndex("100410");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label105);
        bean.setTitle("一加");
        bean.setUrlIndex("100411");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label106);
        bean.setTitle("其它新机");
        bean.setUrlIndex("100412");
        // Twelfth and last entry, matching "412" in the unprefixed list.
        list.add(bean);
        
        return list;
    }
    
    /**
     * 获取编号带100前缀的电脑、手表等品牌列表
     * @return 编号带100前缀的电脑、手表等品牌列表
     */
    public List<SecondQuoteBean> getComputerAndWatchBrandsPrefixed() {
        // Mirrors getComputerAndWatchBrands with "100" put in front of each code: sixteen entries,
        // same titles, icons and order, so "301" becomes "100301" and "316" becomes "100316". As
        // with the phone pair, both methods must be edited together.
        List<SecondQuoteBean> list = new ArrayList<>();
        
        SecondQuoteBean bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label116);
        bean.setTitle("大陆国行");
        bean.setUrlIndex("100301");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        // Shares ico_label116 with its neighbours exactly as in the unprefixed list.
        bean.setIcon(R.mipmap.ico_label116);
        bean.setTitle("电脑平板");
        bean.setUrlIndex("100303");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label116);
        bean.setTitle("手表/配件");
        bean.setUrlIndex("100304");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label119);
        bean.setTitle("三星");
        bean.setUrlIndex("100316");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label120);
        bean.setTitle("华为");
        bean.setUrlIndex("100305");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label120);
        bean.setTitle("华为融合");
        bean.setUrlIndex("100306");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label122);
        bean.setTitle("荣耀");
        bean.setUrlIndex("100307");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label122);
        bean.setTitle("荣耀融合");
        bean.setUrlIndex("100308");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label124);
        bean.setTitle("OPPO");
        bean.setUrlIndex("100309");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label125);
        bean.setTitle("真我");
        bean.setUrlIndex("100310");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label126);
        bean.setTitle("VIVO");
        bean.setUrlIndex("100311");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label127);
        bean.setTitle("IQOO");
        bean.setUrlIndex("100312");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label128);
        bean.setTitle("小米");
        bean.setUrlIndex("100313");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label129);
        bean.setTitle("黑鲨/红米");
        bean.setUrlIndex("100314");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label130);
        bean.setTitle("一加");
        bean.setUrlIndex("100315");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label131);
        bean.setTitle("其他");
        // Last entry, the prefixed form of "317".
        bean.setUrlIndex("100317");
        list.add(bean);
        
        return list;
    }
    
    /**
     * 获取手机品牌系列列表
     * @return 手机品牌系列列表
     */
    public List<SecondQuoteBean> getPhoneSeriesBrands() {
        // Thirteen entries that repeat the first entries of getAllPhoneBrands with "100" placed in
        // front of each code, for example "1" becomes "1001". The entry with code "601" in that
        // list has no copy here, and this list stops before the entry with code "9", so the two
        // lists are not the same length.
        List<SecondQuoteBean> list = new ArrayList<>();
        SecondQuoteBean bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label1);
        bean.setTitle("苹果有保");
        // "1001" is "100" plus "1" joined as text, not a number computed from the unprefixed code.
        bean.setUrlIndex("1001");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label2);
        bean.setTitle("苹果无保");
        bean.setUrlIndex("1002");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label3);
        bean.setTitle("华为旗舰");
        bean.setUrlIndex("1003");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label65);
        bean.setTitle("华为其他");
        // "10016" is "100" plus "16". Read as numbers, 10016 is larger than 1002 even though it
        // comes third in the list, so parsing these codes as integers and sorting would break the
        // list order; they only line up with the unprefixed list when treated as strings.
        bean.setUrlIndex("10016");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label76);
        bean.setTitle("荣耀高端");
        bean.setUrlIndex("1004");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label4);
        bean.setTitle("荣耀其他");
        // "10017" pairs with code "17" in getAllPhoneBrands, and "10018" and "10019" below pair
        // with "18" and "19" in the same way.
        bean.setUrlIndex("10017");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label5);
        bean.setTitle("OPPO");
        bean.setUrlIndex("1005");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label94);
        bean.setTitle("Realme");
        bean.setUrlIndex("10018");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label6);
        bean.setTitle("VIVO高端");
        bean.setUrlIndex("1006");
        list.add(bean);
        bean = new SecondQuoteBean();
        // ico_label6_1 is a distinct resource from ico_label6 above; the same pair of icons is
        // used for the matching entries in getAllPhoneBrands.
        bean.setIcon(R.mipmap.ico_label6_1);
        bean.setTitle("VIVO其他");
        bean.setUrlIndex("10011");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label66);
        bean.setTitle("IQOO");
        bean.setUrlIndex("10019");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label7);
        bean.setTitle("小米");
        bean.setUrlIndex("1007");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label8);
        bean.setTitle("红米/黑鲨");
        bean.setUrlIndex("1008");
        // Thirteenth and last entry, the prefixed form of code "8".
        list.add(bean);
        
        return list;
    }
    
    /**
     * 获取带报价链接的手机品牌列表
     * @return 带报价链接的手机品牌列表
     */
    public List<SecondQuoteBean> getPhoneBrandsWithQuotationUrl() {
        // Twenty entries with consecutive codes "109" to "128". This is the only method that calls
        // setQuotation_url; every other list leaves that property unset by this class.
        List<SecondQuoteBean> list = new ArrayList<>();
        SecondQuoteBean bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label112);
        bean.setTitle("荣耀");
        bean.setUrlIndex("109");
        // The code passed to buildWatermarkUrl is the same literal as the one given to
        // setUrlIndex, with an empty string as the second argument. The two literals are written
        // separately in each block, so changing one without the other would leave an entry whose
        // URL and code disagree.
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("109",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label65);
        bean.setTitle("华为");
        bean.setUrlIndex("110");
        // buildWatermarkUrl runs while the list is built, once per entry, so each call to this
        // method makes twenty such calls. No exception is caught here: if one call throws, the
        // exception leaves this method and no list is returned.
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("110",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label11);
        bean.setTitle("一加");
        bean.setUrlIndex("111");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("111",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label31);
        bean.setTitle("诺基亚");
        bean.setUrlIndex("112");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("112",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label5);
        bean.setTitle("OPPO");
        bean.setUrlIndex("113");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("113",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label113);
        bean.setTitle("VIVO");
        bean.setUrlIndex("114");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("114",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label26);
        bean.setTitle("金立");
        bean.setUrlIndex("115");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("115",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label114);
        bean.setTitle("美图");
        bean.setUrlIndex("116");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("116",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label111);
        bean.setTitle("魅族");
        bean.setUrlIndex("117");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("117",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label34);
        bean.setTitle("努比亚");
        bean.setUrlIndex("118");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("118",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label85);
        // The title here is the three-character string "360"; it is display text and is unrelated
        // to the codes.
        bean.setTitle("360");
        bean.setUrlIndex("119");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("119",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label37);
        bean.setTitle("中兴");
        bean.setUrlIndex("120");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("120",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label110);
        bean.setTitle("小米");
        bean.setUrlIndex("121");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("121",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label27);
        bean.setTitle("酷派");
        bean.setUrlIndex("122");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("122",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label13);
        bean.setTitle("联想");
        bean.setUrlIndex("123");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("123",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label15);
        bean.setTitle("锤子");
        bean.setUrlIndex("124");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("124",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label28);
        bean.setTitle("HTC");
        bean.setUrlIndex("125");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("125",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label29);
        bean.setTitle("黑莓");
        bean.setUrlIndex("126");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("126",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label115);
        bean.setTitle("朵唯");
        bean.setUrlIndex("127");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("127",""));
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label30);
        bean.setTitle("Realme");
        // Final entry, code "128", bringing the total to twenty; it uses ico_label30, the same
        // icon given to code "65" in getSecondHandPhoneBrands.
        bean.setUrlIndex("128");
        bean.setQuotation_url(AppUtils.buildWatermarkUrl("128",""));
        list.add(bean);
        
        return list;
    }
    
    /**
     * 获取平板品牌列表
     * @return 平板品牌列表
     */
    public List<SecondQuoteBean> getTabletBrands() {
        // Six entries: codes "105" to "108" in order, then "130" and "131". Those last two fall
        // outside the "109" to "128" range used by getPhoneBrandsWithQuotationUrl.
        List<SecondQuoteBean> list = new ArrayList<>();
        
        SecondQuoteBean bean = new SecondQuoteBean();
        // ico_label1 is the same icon used for the first entries of getAllPhoneBrands and
        // getPhoneSeriesBrands and for code "56" below, so icons repeat across lists as well as
        // within them.
        bean.setIcon(R.mipmap.ico_label1);
        bean.setTitle("苹果平板");
        bean.setUrlIndex("105");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label9);
        bean.setTitle("三星平板");
        bean.setUrlIndex("106");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label110);
        bean.setTitle("小米平板");
        bean.setUrlIndex("107");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label65);
        bean.setTitle("华为平板");
        bean.setUrlIndex("108");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label70);
        bean.setTitle("荣耀平板");
        bean.setUrlIndex("130");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label71);
        bean.setTitle("oppo/vivo平板");
        // The title combines two names with a slash, yet it is one entry with one code, "131".
        bean.setUrlIndex("131");
        list.add(bean);
        
        return list;
    }
    
    /**
     * 获取二手机品牌列表
     * @return 二手机品牌列表
     */
    public List<SecondQuoteBean> getSecondHandPhoneBrands() {
        // Thirty entries with consecutive codes "50" to "79" in list order, so here, unlike most
        // lists in this class, position and code rise together: the entry at index i has code 50 +
        // i, for example index 29 holds "79".
        List<SecondQuoteBean> list = new ArrayList<>();
        
        SecondQuoteBean bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label25);
        bean.setTitle("统货功能机");
        // The first entry is a category rather than a brand, and it still takes the first code in
        // the run.
        bean.setUrlIndex("50");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label5);
        bean.setTitle("OPPO");
        bean.setUrlIndex("51");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label109);
        bean.setTitle("VIVO");
        bean.setUrlIndex("52");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label110);
        bean.setTitle("小米");
        bean.setUrlIndex("53");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label65);
        bean.setTitle("华为");
        bean.setUrlIndex("54");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label9);
        bean.setTitle("三星");
        bean.setUrlIndex("55");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label1);
        bean.setTitle("苹果");
        bean.setUrlIndex("56");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label26);
        bean.setTitle("金立");
        bean.setUrlIndex("57");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label13);
        bean.setTitle("联想");
        bean.setUrlIndex("58");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label27);
        bean.setTitle("酷派");
        bean.setUrlIndex("59");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label111);
        bean.setTitle("魅族");
        bean.setUrlIndex("60");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label15);
        // Titles joined with a slash stand for one selectable entry with one code, here "61"; they
        // are never split into separate entries.
        bean.setTitle("锤子/360");
        bean.setUrlIndex("61");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label28);
        bean.setTitle("HTC");
        bean.setUrlIndex("62");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label29);
        bean.setTitle("黑莓");
        bean.setUrlIndex("63");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label11);
        bean.setTitle("一加");
        bean.setUrlIndex("64");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label30);
        bean.setTitle("真我/Realme");
        // ico_label30 and code "65" here pair with code "128" in getPhoneBrandsWithQuotationUrl,
        // which uses the same icon.
        bean.setUrlIndex("65");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label31);
        bean.setTitle("诺基亚");
        bean.setUrlIndex("66");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label32);
        bean.setTitle("美图");
        bean.setUrlIndex("67");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label33);
        bean.setTitle("乐视");
        bean.setUrlIndex("68");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label34);
        bean.setTitle("努比亚");
        bean.setUrlIndex("69");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label35);
        bean.setTitle("中国移动");
        bean.setUrlIndex("70");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label36);
        bean.setTitle("TCL");
        bean.setUrlIndex("71");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label37);
        bean.setTitle("中兴");
        bean.setUrlIndex("72");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label38);
        bean.setTitle("糖果/国美");
        bean.setUrlIndex("73");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label39);
        bean.setTitle("海信/步步高");
        bean.setUrlIndex("74");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label40);
        bean.setTitle("朵唯");
        bean.setUrlIndex("75");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label41);
        bean.setTitle("摩托罗拉");
        bean.setUrlIndex("76");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label77);
        bean.setTitle("华硕/柔宇");
        // The icon ico_label77 breaks the step between icons and codes that the neighbouring
        // entries follow, but the code "77" stays in the consecutive run.
        bean.setUrlIndex("77");
        list.add(bean);
        
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label42);
        bean.setTitle("内存卡");
        // The last two entries, codes "78" and "79", are accessory categories rather than brands,
        // and they occupy the end of the same code run.
        bean.setUrlIndex("78");
        list.add(bean);

        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label43);
        bean.setTitle("电池");
        bean.setUrlIndex("79");
        list.add(bean);

        return list;
    }

    /**
     * 获取杂项商品分类列表
     * @return 杂项商品分类列表
     */
    public List<SecondQuoteBean> getMiscellaneousGoodsCategories() {
        // Nineteen entries with consecutive codes "82" to "100", and icons ico_label46 to
        // ico_label64 rising one step per entry alongside them.
        List<SecondQuoteBean> list = new ArrayList<>();
        SecondQuoteBean bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label46);
        bean.setTitle("杂牌笔记本");
        bean.setUrlIndex("82");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label47);
        bean.setTitle("杂牌平板");
        bean.setUrlIndex("83");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label48);
        bean.setTitle("汽车导航");
        bean.setUrlIndex("84");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label49);
        bean.setTitle("户户通");
        bean.setUrlIndex("85");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label50);
        bean.setTitle("EVD/唱戏机");
        bean.setUrlIndex("86");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label51);
        bean.setTitle("步步高学习机");
        bean.setUrlIndex("87");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label52);
        bean.setTitle("MP3/MP4");
        bean.setUrlIndex("88");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label53);
        bean.setTitle("身份证阅读器");
        bean.setUrlIndex("89");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label54);
        bean.setTitle("路由器");
        bean.setUrlIndex("90");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label55);
        bean.setTitle("光纤猫");
        bean.setUrlIndex("91");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label56);
        // The "4K" and "2K" entries below are two separate codes, "92" and "93", and only their
        // titles tell them apart.
        bean.setTitle("4K机顶盒");
        bean.setUrlIndex("92");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label57);
        bean.setTitle("2K机顶盒");
        bean.setUrlIndex("93");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label58);
        bean.setTitle("游戏机");
        bean.setUrlIndex("94");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label59);
        bean.setTitle("扫描枪");
        bean.setUrlIndex("95");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label60);
        bean.setTitle("对讲机");
        bean.setUrlIndex("96");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label61);
        bean.setTitle("POS机");
        bean.setUrlIndex("97");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label62);
        bean.setTitle("iPod系列");
        bean.setUrlIndex("98");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label63);
        bean.setTitle("其他杂货");
        bean.setUrlIndex("99");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label64);
        bean.setTitle("报废手机屏");
        // The final code "100" is three characters long while the earlier codes in this list have
        // two, so any fixed-width handling of these strings would treat it differently.
        bean.setUrlIndex("100");
        list.add(bean);
        return list;
    }
   /**
     * 获取笔记本电脑品牌列表
     * @return 笔记本电脑品牌列表
     */
    public List<SecondQuoteBean> getLaptopBrands() {
        // Sixteen entries in which the code and the number in the icon resource name match, "501"
        // with ico_label501 through "516" with ico_label516, so adding an entry here means adding
        // both a code and a matching icon resource.
        List<SecondQuoteBean> list = new ArrayList<>();
        SecondQuoteBean bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label501);
        bean.setTitle("苹果");
        bean.setUrlIndex("501");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label502);
        bean.setTitle("华为");
        bean.setUrlIndex("502");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label503);
        bean.setTitle("联想");
        bean.setUrlIndex("503");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label504);
        bean.setTitle("ThinkPad");
        bean.setUrlIndex("504");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label505);
        bean.setTitle("华硕");
        bean.setUrlIndex("505");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label506);
        bean.setTitle("戴尔");
        bean.setUrlIndex("506");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label507);
        bean.setTitle("荣耀");
        bean.setUrlIndex("507");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label508);
        bean.setTitle("小米");
        bean.setUrlIndex("508");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label509);
        bean.setTitle("惠普");
        bean.setUrlIndex("509");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label510);
        bean.setTitle("外星人");
        bean.setUrlIndex("510");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label511);
        bean.setTitle("微软");
        bean.setUrlIndex("511");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label512);
        bean.setTitle("神舟");
        bean.setUrlIndex("512");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label513);
        bean.setTitle("宏碁");
        bean.setUrlIndex("513");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label514);
        bean.setTitle("雷神");
        bean.setUrlIndex("514");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label515);
        bean.setTitle("机械革命");
        bean.setUrlIndex("515");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label516);
        // The catch-all entry is last, with code "516".
        bean.setTitle("其他");
        bean.setUrlIndex("516");
        list.add(bean);
        return list;
    }
    
    /**
     * 获取平板电脑系列品牌列表
     * @return 平板电脑系列品牌列表
     */
    public List<SecondQuoteBean> getTabletSeriesBrands() {
        // Seven entries: codes "21" to "24", then "31" to "33". None of these codes appear in
        // getAllPhoneBrands, which stops at "30" apart from "601".
        List<SecondQuoteBean> list = new ArrayList<>();
        SecondQuoteBean bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label19);
        bean.setTitle("苹果平板");
        bean.setUrlIndex("21");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label20);
        bean.setTitle("华为平板");
        bean.setUrlIndex("22");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label21);
        bean.setTitle("小米/红米");
        bean.setUrlIndex("23");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label67);
        bean.setTitle("三星平板");
        bean.setUrlIndex("24");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label68);
        bean.setTitle("荣耀平板");
        bean.setUrlIndex("31");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label69);
        bean.setTitle("OPPO/VIVO");
        bean.setUrlIndex("32");
        list.add(bean);
        bean = new SecondQuoteBean();
        // ico_label132 breaks the icon numbering used above, while the code "33" continues the run
        // that starts at "31".
        bean.setIcon(R.mipmap.ico_label132);
        bean.setTitle("联想平板");
        bean.setUrlIndex("33");
        list.add(bean);
        return list;
    }
    
    /**
     * 获取手机品牌列表（含手表、蓝牙耳机等）
     * @return 手机品牌列表
     */
    public List<SecondQuoteBean> getAllPhoneBrands() {
        // Twenty-three entries whose short codes are the unprefixed counterparts of
        // getPhoneSeriesBrands: for the first thirteen phone entries, putting "100" in front of
        // the code here gives the code there, for example "16" and "10016".
        List<SecondQuoteBean> list = new ArrayList<>();
        SecondQuoteBean bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label1);
        bean.setTitle("苹果有保");
        bean.setUrlIndex("1");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label2);
        bean.setTitle("苹果无保");
        bean.setUrlIndex("2");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label601);
        bean.setTitle("资源机");
        // Code "601" is placed third and has an icon named after its code; getPhoneSeriesBrands
        // has no matching "100601" entry.
        bean.setUrlIndex("601");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label3);
        bean.setTitle("华为旗舰");
        bean.setUrlIndex("3");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label65);
        bean.setTitle("华为其他");
        // Codes are not in order here: "16" follows "3" and "17" follows "4", grouping entries by
        // title, so the list cannot be rebuilt by looping over code values.
        bean.setUrlIndex("16");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label76);
        bean.setTitle("荣耀高端");
        bean.setUrlIndex("4");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label4);
        bean.setTitle("荣耀其他");
        bean.setUrlIndex("17");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label5);
        bean.setTitle("OPPO");
        bean.setUrlIndex("5");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label94);
        bean.setTitle("Realme");
        bean.setUrlIndex("18");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label6);
        bean.setTitle("VIVO高端");
        bean.setUrlIndex("6");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label6_1);
        bean.setTitle("VIVO其他");
        bean.setUrlIndex("11");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label66);
        bean.setTitle("IQOO");
        bean.setUrlIndex("19");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label7);
        bean.setTitle("小米");
        bean.setUrlIndex("7");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label8);
        bean.setTitle("红米/黑鲨");
        bean.setUrlIndex("8");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label9);
        bean.setTitle("三星");
        // From this entry on, codes "9", "10", "12", "14", "15" and "20" have no prefixed
        // counterpart in getPhoneSeriesBrands.
        bean.setUrlIndex("9");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label10);
        bean.setTitle("魅族/魅蓝");
        bean.setUrlIndex("10");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label11);
        bean.setTitle("一加");
        bean.setUrlIndex("12");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label12);
        bean.setTitle("中兴/努比亚");
        bean.setUrlIndex("14");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label13);
        bean.setTitle("联想/Moto");
        bean.setUrlIndex("15");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label16);
        bean.setTitle("华硕");
        bean.setUrlIndex("20");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label17);
        bean.setTitle("手表");
        // Codes "29" and "30" are for non-phone categories, which is why this list also covers
        // watches and earphones.
        bean.setUrlIndex("29");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label18);
        bean.setTitle("蓝牙耳机");
        bean.setUrlIndex("30");
        list.add(bean);
        bean = new SecondQuoteBean();
        bean.setIcon(R.mipmap.ico_label133);
        bean.setTitle("苹果卡贴机");
        // Code "26" is added last, after "29" and "30", completing the twenty-three entries; its
        // position follows the source order, not the code value.
        bean.setUrlIndex("26");
        list.add(bean);
        return list;
    }
}
