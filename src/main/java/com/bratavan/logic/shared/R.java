package com.bratavan.logic.shared;

public final class R {

    private R() {
    }
}
