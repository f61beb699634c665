/*
 * Spring placeholder configurer whose property step only stores the merged properties, so
 * getCapProps returns them; this override resolves no placeholders, and the getter returns null
 * until Spring runs it.
 */
package io.iec.edp.caf.commons.utils;

import java.util.Properties;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

public class CapPropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer {

    private Properties capProps;

    @Override
    protected void processProperties(ConfigurableListableBeanFactory beanFactoryToProcess, Properties props) {
        capProps = props;
    }

    public Properties getCapProps() {
        return capProps;
    }
}
