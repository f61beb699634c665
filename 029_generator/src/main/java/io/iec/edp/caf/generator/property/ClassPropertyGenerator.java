package io.iec.edp.caf.generator.property;

import io.iec.edp.caf.generator.BaseGenerator;

/**
 * 类属性（get/set 方法对）生成器的基类
 */
public abstract class ClassPropertyGenerator extends BaseGenerator {
}
