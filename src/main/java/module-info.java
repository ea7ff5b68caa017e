/**
 * Declares an open module exporting the expression and parser packages, requiring its base,
 * binding, regex and Jackson modules, and declaring LogService use for ServiceLoader lookups.
 */
open module ln.expression {
    requires ln.base_lang;
    requires ln.base_data;
    requires ln.base_util;
    requires ln.base_binding;

    requires org.jetbrains.annotations;
    requires jdk.unsupported;
    requires ln.base_regex;
    requires com.lucanet.base;
    requires ln.base_backstage;

    requires com.fasterxml.jackson.annotation;
    requires com.fasterxml.jackson.databind;

    uses ln.base_backstage.log.LogService;

    exports ln.expression.parser;

    exports ln.expression;
}
