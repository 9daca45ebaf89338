package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

import androidx.annotation.Keep;

@Keep
public class ProtocolInfo {
}
