package com.bratavan.logic.shared.rates
