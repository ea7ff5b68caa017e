// Stand-in for the maker's ln.base_binding
module ln.base_binding {
    exports ln.base_binding.bool;
    exports com.lucanet.binding.collection.list;
}
