// Stand-in for the maker's com.lucanet.base
module com.lucanet.base {
    exports com.lucanet.base.collection.iterate;
    exports com.lucanet.base.collection.list;
    exports com.lucanet.base.collection.map;
}
