// Stand-in for the maker's ln.base_util
module ln.base_util {
}
