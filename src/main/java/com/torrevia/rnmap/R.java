package com.torrevia.rnmap;

public final class R {
  private R() { }
    public static final class string {
        private string() { }
        public static int hello_blank_fragment = 2131951840;
    }
}
