/*
 * Builds one flat list of address entries from a three-level tree fetched through asynchronous API
 * calls. It asks for provinces, and each province reply starts one request for its cities. Each
 * city then starts one request for its areas. Each entry is tagged with its level "1", "2" or "3"
 * and its parent's org code. Errors are ignored and nothing signals when loading ends, so the list
 * keeps growing as replies arrive, in arrival order. getInstance must run before addressCover,
 * because addressList is created there.
 */
package cn.teltevex.melmetix.util;

import cn.teltevex.appsupport.TyUploadManager;
import cn.teltevex.melmetix.ui.entity.AddressObj;

import java.util.ArrayList;

import melmetix.common.api.GetNextOrg;
import melmetix.common.api.GetProvince;
import melmetix.common.entity.Content_sub;

/**
 * 地址信息
 **/
public class AddressConvertUtil {

    private static AddressConvertUtil instance = null;

    /**
     * Counts how many loads have started; callbacks compare their captured value with it to tell
     * whether they belong to the latest load.
     */
    private int loadGeneration = 0;

    /**
     * Shared, static result list filled by the callbacks below; null until getInstance is first
     * called.
     */
    public static ArrayList<AddressObj> addressList;

    public static AddressConvertUtil getInstance() {

        // The list is created with the instance, so a second getInstance call keeps the entries
        // already loaded.
        if (instance == null) {
            synchronized (TyUploadManager.class) {
                instance = new AddressConvertUtil();
                addressList = new ArrayList<>();
            }
        }
        return instance;
    }

    /**
     * Starts a fresh load: bumping the generation first makes replies still pending from an
     * earlier load drop out, and clearing empties the list before new entries arrive.
     */
    public void addressCover(){
        loadGeneration++;
        addressList.clear();
        getProvinceList();
    }

    private void getProvinceList() {

        // Captures the generation at request time; e.g. if addressCover runs again and moves it
        // from 1 to 2, this reply still holds 1 and is dropped.
        final int generation = loadGeneration;
        GetProvince.InParam inparam = new GetProvince.InParam();
        GetProvince.execute(inparam, new GetProvince.ResultListener() {

            @Override
            public void onError(String errorMsg) {
            }
            @Override
            public void onSuccess(GetProvince.OutParam outParam) {
                // A stale reply returns without touching the list, so an old load cannot mix
                // entries into the new one.
                if (generation != loadGeneration) {
                    return;
                }

                if (outParam != null ){
                    // The success flag is the string "true"; any other value, null included, adds
                    // nothing.
                    if("true".equals(outParam.get_isSuccess())){
                        if (outParam.get_data()!= null && outParam.get_data().get_content()!=null
                                &&outParam.get_data().get_content().size()>0){
                            ArrayList<Content_sub> sublist = outParam.get_data().get_content();
                            for(Content_sub content_sub :sublist){

                                // Provinces are level "1" with an empty parent code, as they are
                                // the roots.
                                addressList.add(new AddressObj(content_sub.get_id(),content_sub.get_orgcode()
                                        ,content_sub.get_orgname(),"1",""));
                                // One city request per province, keyed by the province id,
                                // carrying the province org code as the parent.
                                getCityList(content_sub.get_id(),content_sub.get_orgcode());
                            }
                        }
                    }
                }
            }
        });
    }

    private void getCityList(String id,String orgcode){

        final int generation = loadGeneration;
        GetNextOrg.InParam inparam = new GetNextOrg.InParam();
        inparam.set_parentid(id);
        GetNextOrg.execute(inparam, new GetNextOrg.ResultListener() {

            @Override
            public void onError(String errorMsg) {
            }
            @Override
            public void onSuccess(GetNextOrg.OutParam outParam) {
                // Drops city replies from an earlier load, as the province callback does.
                if (generation != loadGeneration) {
                    return;
                }

                if (outParam != null ){
                    if("true".equals(outParam.get_isSuccess())){
                        if (outParam.get_data()!= null && outParam.get_data().get_content()!=null
                                &&outParam.get_data().get_content().size()>0){
                            ArrayList<Content_sub> sublist = outParam.get_data().get_content();
                            for(Content_sub content_sub :sublist){
                                // Cities are level "2", and their parent field holds the province
                                // org code passed in.
                                addressList.add(new AddressObj(content_sub.get_id(),content_sub.get_orgcode(),
                                        content_sub.get_orgname(),"2",orgcode));
                                // One area request per city; this nesting means a full load sends
                                // 1 + provinces + cities requests.
                                getAreaList(content_sub.get_id(),content_sub.get_orgcode());
                            }
                        }
                    }
                }
            }
        });
    }
    private void getAreaList(String id,String orgcode){

        final int generation = loadGeneration;
        GetNextOrg.InParam inparam = new GetNextOrg.InParam();
        inparam.set_parentid(id);
        GetNextOrg.execute(inparam, new GetNextOrg.ResultListener() {

            @Override
            public void onError(String errorMsg) {
            }
            @Override
            public void onSuccess(GetNextOrg.OutParam outParam) {
                // Drops area replies from an earlier load.
                if (generation != loadGeneration) {
                    return;
                }
                if (outParam != null ){
                    if("true".equals(outParam.get_isSuccess())){
                        if (outParam.get_data()!= null && outParam.get_data().get_content()!=null
                                &&outParam.get_data().get_content().size()>0){
                            ArrayList<Content_sub> sublist = outParam.get_data().get_content();
                            for(Content_sub content_sub :sublist){
                                // Areas are level "3" leaves whose parent is the city org code; no
                                // further requests follow.
                                addressList.add(new AddressObj(content_sub.get_id(),content_sub.get_orgcode()
                                        ,content_sub.get_orgname(),"3",orgcode));
                            }

                        }
                    }
                }
            }
        });
    }
}
