// Named by the quiz screens when a text contains MathML. The WebView renders MathML itself,
// and no caller calls a function from this script, so it has nothing to do.
