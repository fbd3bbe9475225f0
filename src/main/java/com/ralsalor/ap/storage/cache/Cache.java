package com.ralsalor.ap.storage.cache;

/**
 * clear empties the stored entries; close shuts the cache down.
 */
public interface Cache<K, V> {

    //存储一个值到Cache
    V put(K k, V v);

    //从Cache读取一个值
    V get(K k);

    //Cache中包含的值数量  
    /*   
     * 注意，该值有两种意思。  
     * 其一，表示到目前为止，曾经缓存过的数据总数量；  
     * 其二，表示到目前为止，在Cache中保存的数据总数量  
     */
    int size();


    //该方法，用于清空Cache所占用的空间  
    void clear();

    //该方法，用于关闭Cache  
    void close();
}
