# R.txt (aapt --output-text-symbols) -> one top-level class per R inner class, next to R.java.
#   awk -v pkg=com.welveto -v src=<R source root> -v map="string=StringRes id=IdRes ..." -f res-classes.awk R.txt
# Every class named in map is written, empty if its type has no resources. File-based resources
# must be named in lower case, so a name with underscores (monitoring_list_item) also gets its
# camel-case form (monitoringListItem) unless that name exists too.
BEGIN { n = split(map, m, " "); for (i = 1; i <= n; i++) { split(m[i], kv, "="); cls[kv[1]] = kv[2]; body[kv[1]] = "" } }
$1 == "int" && ($2 in cls) { body[$2] = body[$2] "    public static final int " $3 " = R." $2 "." $3 ";\n"; has[$2 SUBSEP $3] = 1; names[$2] = names[$2] " " $3 }
function camel(s,    parts, k, r) { k = split(s, parts, "_"); r = parts[1]; for (j = 2; j <= k; j++) r = r toupper(substr(parts[j], 1, 1)) substr(parts[j], 2); return r }
END {
    dir = pkg; gsub(/\./, "/", dir)
    for (t in cls) {
        k = split(names[t], list, " ")
        for (i = 1; i <= k; i++) {
            c = camel(list[i])
            if (list[i] ~ /_/ && c != list[i] && !((t SUBSEP c) in has) && c ~ /^[A-Za-z]/) { body[t] = body[t] "    public static final int " c " = R." t "." list[i] ";\n"; has[t SUBSEP c] = 1 }
        }
        f = src "/" dir "/" cls[t] ".java"
        printf "package %s;\n\n/** Generated from R.txt. Same ids as R.%s. */\npublic final class %s {\n    private %s() {}\n%s}\n", pkg, t, cls[t], cls[t], body[t] > f
        close(f)
    }
}
