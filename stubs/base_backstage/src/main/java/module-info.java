// Stand-in for the maker's ln.base_backstage
module ln.base_backstage {
    exports ln.base_backstage.log;
}
