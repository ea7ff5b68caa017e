// Stand-in for the maker's ln.base_regex
module ln.base_regex {
    exports ln.base_regex.api;
}
