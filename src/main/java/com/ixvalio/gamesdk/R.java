package com.ixvalio.gamesdk;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int black = 2131230871;
        public static final int black_new = 2131230872;
        public static final int kuang = 2131231723;
        public static final int white = 2131232091;
        public static final int white_new = 2131232092;
        public static final int chess_board = 2131230958;
    }
}
