/*
 * Runs each community-mining algorithm over benchmark networks for mixing levels 0.4 to 0.7,
 * scoring each detected partitioning against the ground-truth communities with ARI and NMI and
 * timing the mining step. For each network a new graph reader is created and shared through a
 * field with the vertex transformer, so ground-truth labels are mapped by the same reader that
 * loaded that graph. For each mixing level the scores are averaged over the networks and written
 * as tab-separated lines to one file per algorithm and level.
 */
package evaluation;

import algorithms.CommunityMiner;
import algorithms.TopLeaders;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import io.LFRbenchmarckGroundThrouthReader;
import io.PairsGraphReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.collections15.Transformer;

public class CommunityMiningComparer<V, E> {
    
    public PairsGraphReader<Integer, Integer> graphReader;
    
    /**
     * Reads the graphReader field at each call instead of capturing a reader, so it maps through
     * the reader of whichever network is currently being processed.
     */
    public Transformer<String, Integer> vertexTransformer = new Transformer<String, Integer>() {
        public Integer transform(String vertex) {
            return graphReader.transform(vertex);
        }
    };

    
    
    public void compare() throws IOException{
        // Names are paired by index, networkI.dat with communityI.dat; only the first entries, up
        // to the networks count below, are read.
        String networkFileNames[] = new String[100];
        for (int i = 0; i < 100; i++)
            networkFileNames[i] = "network"+i+".dat";
        
        String CommunityFileNames[] = new String[100];
        for (int i = 0; i < 100; i++)
            CommunityFileNames[i] = "community"+i+".dat";
        
        
        // Each entry runs over every mixing level and network and gets its own results folder
        // named by its toString.
        CommunityMiner[] miningAlgos = { new TopLeaders<Integer,Integer>() };
        
        ComparingCriterias<Integer, Integer> crit = new ComparingCriterias<Integer, Integer>();
        File outputFolder = new File("Experiment_Results/GN Networks");
        // mkdirs makes the whole path; if the folder is already there, it does nothing.
        outputFolder.mkdirs();
        
        for (CommunityMiner miner : miningAlgos) {
            
            double averageARI;
            double averageNMI;
            double jaccard;
            
            // Reset for each mu, so each file holds the time of its own mu alone.
            long TimeToRun;

            
            File analyticFile = new File(outputFolder.getPath() + File.separatorChar + miner.toString() );
            // mkdir creates only this last folder level, relying on mkdirs above for the parents.
            analyticFile.mkdir();
            
            // mu is the tenths digit of the mixing parameter, so the loop reads the folders
            // "mu=0.4" through "mu=0.7".
            for (int  mu=4; mu<8 ; mu++){
                
                System.err.println("++++++++++++++++++++++++++++++++++++++++++   "+ mu);
                
                averageARI = 0.0;
                averageNMI = 0.0;
                jaccard = 0.0;
                TimeToRun = 0;
                
                
                // This is the divisor for all four averages; a network on which the miner returns
                // null adds nothing to the ARI and NMI sums but is still counted here.
                int networks = 5;
                for (int i=0 ; i<networks ; i++){
                    
                    // A fresh reader per network; it must be assigned before the ground truth is read,
                    // because vertexTransformer maps ground-truth labels through it.
                    graphReader = new PairsGraphReader<Integer, Integer>();
                    Graph<Integer, Integer> graph = graphReader.readGraph(new FileInputStream("GN Networks/mu=0." + mu + "/"+ networkFileNames[i]), null, null);
                    LFRbenchmarckGroundThrouthReader<Integer> groundPartReader = new LFRbenchmarckGroundThrouthReader<Integer>();
                    Partitioning<Integer> groundTruthPartitions = groundPartReader.readPartitioning(new FileInputStream("GN Networks/mu=0." + mu + "/"+ CommunityFileNames[i]), vertexTransformer);
                    System.out.println("================ " + networkFileNames[i] + " =================");
                    
                    // Only findCommunities is timed; reading the graph and the ground truth is
                    // left out.
                    long startTimeMs = System.currentTimeMillis();
                    Partitioning<Integer> dis = miner.findCommunities(graph);
                    TimeToRun += (System.currentTimeMillis() - startTimeMs);
                    if (dis == null)
                        System.out.println(miner + " failed on this network.");
                    else {
                        double ari = crit.computeARI(dis, graph, groundTruthPartitions );
                        averageARI += ari;
                        System.out.println("ARI :" + ari);
                        double nmi = crit.computeNMI(dis,groundTruthPartitions);
                        averageNMI += nmi;
                        System.out.println("NMI :" + nmi);
                        jaccard+=0;
                    }
                }//for
                
                String criteria = "";
                criteria += "NMI\t" + (averageNMI/networks) + "\n";
                criteria += "ARI\t" + (averageARI/networks) + "\n";
                criteria += "Jaccard\t" + (jaccard/networks) + "\n";
                // Integer division of the summed milliseconds, e.g. 1234 ms over 5 networks is
                // written as 246.
                criteria += "TimeToRunMS\t" + (TimeToRun/networks) + "\n";
                
                
                // One file per miner and level, e.g. criteriaMu=0.5; FileOutputStream replaces any
                // earlier file of that name.
                File rankingFile = new File( analyticFile.getPath() + File.separatorChar + "criteriaMu=0."+mu);
                
                FileOutputStream out = new FileOutputStream(rankingFile);
                out.write( criteria.getBytes());
                out.close();
                
                
                // Prints the ARI summed over the networks, not the per-network average written to
                // the file.
                System.out.println(miner + " == ARI : " + averageARI);
            }//for
            
        }//for
    }//compare
    
    public static void main(String[] args) throws IOException{
        new CommunityMiningComparer<Integer, Integer>().compare();
    }
    
}
