/*
 * Registers the ICafSessionService bean by wrapping the context's SessionRepository bean in a
 * CafSessionServiceImpl, so CAFSessionThreadHolder can look the service up by type.
 */
package io.iec.edp.caf.core.session.core.config;

import io.iec.edp.caf.core.session.ICafSessionService;
import io.iec.edp.caf.core.session.core.CafSessionServiceImpl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.session.SessionRepository;

@Configuration
public class CafSessionAutoConfiguration {
    @Bean
    public ICafSessionService cafSessionService(SessionRepository repo){
        return new CafSessionServiceImpl(repo);
    }
}
