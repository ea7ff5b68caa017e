// Stand-in for the maker's ln.base_data
module ln.base_data {
    exports ln.base_data;
    exports ln.base_data.locale;
    exports ln.base_data.text;
}
