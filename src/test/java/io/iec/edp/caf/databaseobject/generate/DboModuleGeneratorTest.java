/*
 * Drives the entity source generator for a table and for a view and inspects the Java file it
 * writes. Both tests set the object and the database type, then call initialize and then generate.
 * The file is written under the java path from the deploy configuration, in the package directory
 * io/iec/edp/caf/databaseobject/dbo, and is named after the object's code. The table test then
 * compiles that file with the system compiler against the persistence API jar. Both tests delete
 * the generated source in a finally block.
 */
package io.iec.edp.caf.databaseobject.generate;

import io.iec.edp.caf.databaseobject.api.entity.DataType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectIndex;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectView;
import io.iec.edp.caf.databaseobject.api.entity.DbType;
import io.iec.edp.caf.databaseobject.helper.DboDeployConfigHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.persistence.Entity;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.springframework.util.FileSystemUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The entity source generated for a database object is written under the deploy java path and compiles.
 */
class DboModuleGeneratorTest {

    @Test
    void generatedEntitySourceCompiles() throws Exception {
        // The columns cover several mappings: short strings, a decimal with precision 18 and scale
        // 2, large text, a date-time and binary data.
        DatabaseObjectTable table = new DatabaseObjectTable("GenOrder", "order", false, false, false, false, null);
        table.addColumn("c1", "ID", "id", DataType.Varchar, 36, 0, 0, null, true, true, false, false);
        table.addColumn("c2", "Code", "code", DataType.Varchar, 50, 0, 0, null, true, false, false, false);
        table.addColumn("c3", "Amount", "amount", DataType.Decimal, 0, 18, 2, null, false, false, true, false);
        table.addColumn("c4", "Memo", "memo", DataType.Clob, 0, 0, 0, null, false, false, true, false);
        table.addColumn("c5", "Created", "created", DataType.DateTime, 0, 0, 0, null, false, false, true, false);
        table.addColumn("c6", "Photo", "photo", DataType.Blob, 0, 0, 0, null, false, false, true, false);
        DatabaseObjectIndex index = new DatabaseObjectIndex();
        index.setCode("IDX_GenOrder");
        // A two-column index made of clones of the Code and Created columns, so the generator sees
        // more than one indexed column.
        index.setColumns(Arrays.asList(table.getColumnById("c2").clone(), table.getColumnById("c5").clone()));
        table.getIndexes().add(index);

        DboModuleGenerator generator = new DboModuleGenerator();
        generator.setAbstractDatabaseObject(table);
        generator.setDbType(DbType.PgSQL);
        generator.initialize();
        generator.generate();

        // The test reads the output root from the same deploy configuration the generator uses, so
        // it finds the file wherever that configuration points.
        Path javaPath = Paths.get(DboDeployConfigHelper.getInstance().getObjectNameMaxLengthConfiguration().getJavaPath());
        Path source = javaPath.resolve("io/iec/edp/caf/databaseobject/dbo/GenOrder.java");
        assertTrue(Files.isRegularFile(source), source.toString());
        String text = new String(Files.readAllBytes(source), "UTF-8");
        // The @Id and @Lob markers show that key and large-object columns were mapped to
        // annotations.
        assertTrue(text.contains("@Id"), text);
        assertTrue(text.contains("@Lob"), text);

        Path classes = Files.createTempDirectory("dbo-classes");
        try {
            // Resolves the jar or directory that holds javax.persistence.Entity, so the generated
            // annotations resolve when compiling.
            String persistenceJar = new File(Entity.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
            // getSystemJavaCompiler returns null on a runtime without a compiler, so this test
            // needs a full JDK.
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            // Null streams make the compiler use the standard streams. An exit code of 0 means the
            // source compiled, and on failure the generated text is shown as the message.
            int result = compiler.run(null, null, null, "-classpath", persistenceJar, "-d", classes.toString(), source.toString());
            assertEquals(0, result, text);
            assertTrue(Files.isRegularFile(classes.resolve("io/iec/edp/caf/databaseobject/dbo/GenOrder.class")));
        } finally {
            // Files.delete throws if the source is already gone; the view test uses deleteIfExists
            // instead.
            Files.delete(source);
            FileSystemUtils.deleteRecursively(classes);
        }
    }

    @Test
    void viewSourceHasNoEntityAnnotations() throws Exception {
        // A view with only its code set is enough for the generator to write a class.
        DatabaseObjectView view = new DatabaseObjectView();
        view.setCode("GenView");
        DboModuleGenerator generator = new DboModuleGenerator();
        generator.setAbstractDatabaseObject(view);
        generator.setDbType(DbType.PgSQL);
        generator.initialize();
        generator.generate();

        Path source = Paths.get(DboDeployConfigHelper.getInstance().getObjectNameMaxLengthConfiguration().getJavaPath())
                .resolve("io/iec/edp/caf/databaseobject/dbo/GenView.java");
        try {
            String text = new String(Files.readAllBytes(source), "UTF-8");
            assertTrue(text.contains("class GenView"), text);
            // A view becomes a plain class without the entity annotation.
            assertFalse(text.contains("@Entity"), text);
        } finally {
            Files.deleteIfExists(source);
        }
    }
}
