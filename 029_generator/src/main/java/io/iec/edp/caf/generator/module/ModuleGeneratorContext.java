package io.iec.edp.caf.generator.module;

import io.iec.edp.caf.generator.BaseGeneratorContext;

/**
 * 模块生成器上下文
 */
public class ModuleGeneratorContext extends BaseGeneratorContext {
}
