/*
 * Spring Data JPA repository for GspRpcServiceDefinition entities, keyed by a String identifier.
 */
package io.iec.edp.caf.rpc.api.repository;

import io.iec.edp.caf.rpc.api.entity.GspRpcServiceDefinition;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RpcServiceRepository extends JpaRepository<GspRpcServiceDefinition, String> {

}
